package shopserver;

import com.google.gson.JsonObject;

/** Shop server stand-in: one command of POST /fresh/api/service; returns the answer's own fields. */
public interface Command {
    JsonObject run(JsonObject req) throws ShopException;
}
