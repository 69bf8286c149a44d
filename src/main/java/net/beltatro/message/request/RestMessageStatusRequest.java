/*
 * Holds the record sid and the new deal status for resetStatus, which rejects the request if
 * either is null or empty.
 */
package net.beltatro.message.request;

public class RestMessageStatusRequest {

    private String recodeSid;
    private String dealStatus;

    public String getRecodeSid() {
        return recodeSid;
    }

    public void setRecodeSid(String recodeSid) {
        this.recodeSid = recodeSid;
    }

    public String getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }

}
