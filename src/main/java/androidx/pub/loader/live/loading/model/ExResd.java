/*
 * Carries one reply object, reached through TegresEx, holding thirteen string values that Gson
 * binds to the keys named in the annotations. The getters and setters only read and write those
 * fields. Nothing here checks or converts the values, so a missing key leaves its field null. Gson
 * binds by key, so the order of fields and accessors in the class does not matter when loading.
 */
package androidx.pub.loader.live.loading.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Serializable with no serialVersionUID, so Java derives one from the class shape. Adding or
 * removing a field changes that ID, and copies serialized before the change will no longer read.
 */
public class ExResd implements Serializable {
    @Expose
    @SerializedName("aey")
    private String aey;
    @Expose
    @SerializedName("aet")
    private String aet;
    @Expose
    @SerializedName("aeyy")
    private String aeyy;
    @Expose
    @SerializedName("cin")
    private String cin;
    @Expose
    @SerializedName("base")
    private String base;
    @Expose
    @SerializedName("base1")
    private String base1;
    @Expose
    @SerializedName("aid")
    private String aid;
    @Expose
    @SerializedName("gid")
    private String gid;
    @Expose
    @SerializedName("ain")
    private String ain;

    public String getAet() {
        return aet;
    }

    public void setAet(String aet) {
        this.aet = aet;
    }

    public String getAey() {
        return aey;
    }

    public void setAey(String aey) {
        this.aey = aey;
    }

    public String getAeyy() {
        return aeyy;
    }

    public void setAeyy(String aeyy) {
        this.aeyy = aeyy;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAin() {
        return ain;
    }

    public void setAin(String ain) {
        this.ain = ain;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getBase1() {
        return base1;
    }

    public void setBase1(String base1) {
        this.base1 = base1;
    }

    public String getCin() {
        return cin;
    }

    public void setCin(String cin) {
        this.cin = cin;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getServer1() {
        return server1;
    }

    public void setServer1(String server1) {
        this.server1 = server1;
    }

    public String getServer2() {
        return server2;
    }

    public void setServer2(String server2) {
        this.server2 = server2;
    }

    /**
     * The four server fields are independent keys. A reply that sends only server1 leaves server2
     * through server4 null, so a caller choosing among them must check each one.
     */
    @Expose
    @SerializedName("server1")
    private String server1;

    @Expose
    @SerializedName("server2")
    private String server2;

    @Expose
    @SerializedName("server3")
    private String server3;

    public String getServer3() {
        return server3;
    }

    public void setServer3(String server3) {
        this.server3 = server3;
    }

    public String getServer4() {
        return server4;
    }

    public void setServer4(String server4) {
        this.server4 = server4;
    }

    @Expose
    @SerializedName("server4")
    private String server4;
}
