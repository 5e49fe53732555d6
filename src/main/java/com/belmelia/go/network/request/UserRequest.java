/*
 * Request body for the information call, carrying number, group, device token and coordinates,
 * plus an id derived from group and number.
 */
package com.belmelia.go.network.request;

public class UserRequest {

    private String id;
    private String number;
    private String group;
    private String device;
    private Double latitude;
    private Double longitude;

    public UserRequest(String number, String group, String token, Double latitude,
                       Double longitude) {
        // id is fixed here: group A and number 12 give A12; a null part is concatenated as the
        // text null.
        this.id = group + number;
        this.number = number;
        this.group = group;
        this.latitude = latitude;
        this.longitude = longitude;
        this.device = token;
    }

    public boolean isValid() {
        return number != null && !number.isEmpty() && group != null && !group.isEmpty();
    }

    public String getNumber() {
        return number;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Setters change number or group but leave id as it was built in the constructor.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
