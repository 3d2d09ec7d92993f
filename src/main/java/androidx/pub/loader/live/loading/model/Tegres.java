/*
 * Same reply envelope as AllAppRes, but Gson fills "response" with IdResponse entries. The getters
 * and setters only read and write the four fields.
 */
package androidx.pub.loader.live.loading.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tegres implements Serializable {
    /**
     * Typed Object, so Gson builds whatever JSON shape arrives: objects as maps, arrays as lists,
     * numbers as Double, plus strings and booleans.
     */
    @Expose
    @SerializedName("data")
    private Object data;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("response")
    private List<IdResponse> response = null;
    /**
     * Integer rather than int, so a reply without "status" leaves it null, and unboxing that null
     * to int throws NullPointerException.
     */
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

    public List<IdResponse> getResponse() {
        return this.response;
    }

    public void setResponse(List<IdResponse> list) {
        this.response = list;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer num) {
        this.status = num;
    }
}
