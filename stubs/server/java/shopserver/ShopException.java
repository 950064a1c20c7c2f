package shopserver;

/** Shop server stand-in: a wrong input, answered {"result":1,"resultNote":message}. */
public class ShopException extends Exception {

    public ShopException(String message) {
        super(message);
    }
}
