/*
 * Holds one server reply whose "response" key carries a list of AppDetails, with a status code, a
 * message and an untyped "data" value beside it. Gson fills each field from the JSON key named in
 * its annotation. The getters and setters only read and write those fields.
 */
package androidx.pub.loader.live.loading.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllAppRes implements Serializable {
    @Expose
    @SerializedName("data")
    private Object data;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the reply has no "response" key or sends null, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("response")
    private List<AppDetails> response = null;
    @Expose
    @SerializedName("status")
    private Integer status;

    public Object getData() {
        return this.data;
    }

    public void setData(Object obj) {
        this.data = obj;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public List<AppDetails> getResponse() {
        return this.response;
    }

    public void setResponse(List<AppDetails> list) {
        this.response = list;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer num) {
        this.status = num;
    }
}
