/*
 * Describes one entry of the list carried by AllAppRes: names, a package name, image references, a
 * JSON string, and status and timestamp fields. Gson binds each field to the key in its
 * SerializedName annotation. Every field is a String, so flags such as is_active and times such as
 * created_time keep whatever text the server sent. Any parsing of them is left to callers.
 */
package androidx.pub.loader.live.loading.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppDetails implements Serializable {
    @Expose
    @SerializedName("aid")
    private String aid;
    @Expose
    @SerializedName("AppName")
    private String appName;
    @Expose
    @SerializedName("PackageName")
    private String packageName;
    @Expose
    @SerializedName("Logo")
    private String logo;
    /**
     * The Java name differs from the key "ShortDiscription". Gson binds by the annotation, so the
     * key must keep this exact spelling for the value to load.
     */
    @Expose
    @SerializedName("ShortDiscription")
    private String shortDescription;
    @Expose
    @SerializedName("PromoBanner")
    private String promoBanner;
    /**
     * Holds JSON as raw text, not a parsed object, so a caller wanting its contents must parse it.
     * If a reply sends an object rather than a string under this key, Gson's String adapter throws
     * instead of converting it.
     */
    @Expose
    @SerializedName("json_data")
    private String jsonData;
    @Expose
    @SerializedName("app_status")
    private String appStatus;
    /**
     * A JSON boolean or number under this key is stored as its text: true becomes "true" and 1
     * becomes "1". Compare it as a string, not by type.
     */
    @Expose
    @SerializedName("is_active")
    private String isActive;
    @Expose
    @SerializedName("is_delete")
    private String isDelete;
    @Expose
    @SerializedName("created_time")
    private String createdTime;
    @Expose
    @SerializedName("updated_time")
    private String updatedTime;


    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getPromoBanner() {
        return promoBanner;
    }

    public void setPromoBanner(String promoBanner) {
        this.promoBanner = promoBanner;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
