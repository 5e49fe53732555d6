/*
 * Room entity stored in the User table and also Serializable, holding one record of location text
 * fields, map coordinates, identity fields and a message. Each column name equals its field name;
 * voterNumber has no @ColumnInfo and takes its field name by default. It arrives from the network
 * as the data of a Response, and its private fields are reached through plain getters and setters.
 */
package com.belmelia.go.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
@Entity(tableName = "User")
public class User implements Serializable {

    /**
     * Primary key, stored as TEXT with no NOT NULL constraint in the created schema; rows are
     * unique by this value.
     */
    @PrimaryKey
    private String id;

    @ColumnInfo(name = "assembly")
    private String assembly;

    /**
     * Unannotated yet still persisted: Room maps every field not marked ignored, so this becomes
     * the voterNumber column, as the CREATE TABLE statement in AppDatabase_Impl shows.
     */
    private String voterNumber;

    @ColumnInfo(name = "province")
    private String province;

    @ColumnInfo(name = "county")
    private String county;

    @ColumnInfo(name = "commune")
    private String commune;

    @ColumnInfo(name = "neighborhood")
    private String neighborhood;

    @ColumnInfo(name = "voter")
    private String voter;

    @ColumnInfo(name = "url")
    private String url;

    @ColumnInfo(name = "ref")
    private String ref;

    /**
     * Boxed Double, not double, so a missing coordinate can stay null; the column is a nullable
     * REAL. zoom, by contrast, is kept as text.
     */
    @ColumnInfo(name = "lat")
    private Double lat;

    @ColumnInfo(name = "lon")
    private Double lon;

    @ColumnInfo(name = "zoom")
    private String zoom;

    @ColumnInfo(name = "birthDate")
    private String birthDate;

    @ColumnInfo(name = "number")
    private String number;

    /**
     * group and table are SQL keywords; the schema wraps every column name in backticks, which is
     * what lets these two serve as column names.
     */
    @ColumnInfo(name = "group")
    private String group;

    @ColumnInfo(name = "table")
    private String table;

    @ColumnInfo(name = "line")
    private String line;

    @ColumnInfo(name = "page")
    private String page;

    /**
     * Gson reads and writes this field under the JSON key mensage, while Room stores it in the
     * message column; renaming the key would stop Gson from filling it from JSON that uses
     * mensage.
     */
    @ColumnInfo(name = "message")
    @SerializedName("mensage")
    private String message;

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getAssembly() {
        return assembly;
    }

    public String getProvince() {
        return province;
    }

    public String getCounty() {
        return county;
    }

    public String getCommune() {
        return commune;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getVoter() {
        return voter;
    }

    public String getUrl() {
        return url;
    }

    public String getZoom() {
        return zoom;
    }

    public String getRef() {
        return ref;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNumber() {
        return number;
    }

    public String getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCommune(String commune) {
        this.commune = commune;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setVoter(String voter) {
        this.voter = voter;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public String getTable() {
        return table;
    }

    public String getLine() {
        return line;
    }

    public String getPage() {
        return page;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setVoterNumber(String voterNumber) {
        this.voterNumber = voterNumber;
    }

    public String getVoterNumber() {
        return voterNumber;
    }
}
