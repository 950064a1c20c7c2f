package com.dorrivik.shengxianshangcheng.http;

/**
 * Envelope of every server answer: result 0 means success, any other value a failure whose
 * reason is in resultNote. The answer's own fields are in the subclasses.
 */
public class BaseBean {

    private int result;
    private String resultNote;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultNote() {
        return resultNote;
    }

    public void setResultNote(String resultNote) {
        this.resultNote = resultNote;
    }
}
