/*
 * Wraps a single ExResd under the key "responce", spelled that way in the annotation, so a reply
 * using "response" leaves the field null.
 */
package androidx.pub.loader.live.loading.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TegresEx implements Serializable {

    @Expose
    @SerializedName("responce")
    private ExResd response;

    public ExResd getResponse() {
        return response;
    }

    public void setResponse(ExResd response) {
        this.response = response;
    }
}
