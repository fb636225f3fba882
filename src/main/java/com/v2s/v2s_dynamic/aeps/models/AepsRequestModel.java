/*
 * Body of the AEPS request. It is filled through setters and read only by Gson, which writes each
 * @Expose field under its SerializedName key. CaptureResponse has no getters either. Its fields
 * carry the names of PidData's Resp, DeviceInfo and Skey attributes, plus the hmac and the
 * encrypted data with its type. All of them are flat strings except iCount and pCount, which are
 * ints here. A field that is never set goes out as its default: null is left out by a default
 * Gson, and numbers are sent as 0.
 */
package com.v2s.v2s_dynamic.aeps.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of an AEPS balance enquiry (type 1) or withdrawal (type 2), sent as JSON by Gson. The
 * capture part carries the RD service's PID block field by field.
 */
public class AepsRequestModel {

    @Expose
    @SerializedName("captureResponse")
    private CaptureResponse captureResponse;
    @Expose
    @SerializedName("aadhaar")
    private String aadhaar;
    @Expose
    @SerializedName("mobile")
    private String mobile;
    @Expose
    @SerializedName("amount")
    private int amount;
    @Expose
    @SerializedName("bank")
    private String bank;
    @Expose
    @SerializedName("device")
    private String device;
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;
    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("password")
    private String password;
    @Expose
    @SerializedName("type")
    private int type;

    public void setAadhaar(String aadhaar) {
        this.aadhaar = aadhaar;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCaptureResponse(CaptureResponse captureResponse) {
        this.captureResponse = captureResponse;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * A non-static inner class, so it must be created through an outer instance, as in request.new
     * CaptureResponse().
     */
    public class CaptureResponse {

        @Expose
        @SerializedName("errCode")
        private String errCode;
        @Expose
        @SerializedName("errInfo")
        private String errInfo;
        @Expose
        @SerializedName("fCount")
        private String fCount;
        @Expose
        @SerializedName("fType")
        private String fType;
        @Expose
        @SerializedName("iCount")
        private int iCount;
        @Expose
        @SerializedName("iType")
        private String iType;
        @Expose
        @SerializedName("pCount")
        private int pCount;
        @Expose
        @SerializedName("pType")
        private String pType;
        @Expose
        @SerializedName("nmPoints")
        private String nmPoints;
        @Expose
        @SerializedName("qScore")
        private String qScore;
        @Expose
        @SerializedName("dpID")
        private String dpID;
        @Expose
        @SerializedName("rdsID")
        private String rdsID;
        @Expose
        @SerializedName("rdsVer")
        private String rdsVer;
        @Expose
        @SerializedName("dc")
        private String dc;
        @Expose
        @SerializedName("mi")
        private String mi;
        @Expose
        @SerializedName("mc")
        private String mc;
        @Expose
        @SerializedName("sysid")
        private String sysid;
        @Expose
        @SerializedName("ci")
        private String ci;
        @Expose
        @SerializedName("sessionKey")
        private String sessionKey;
        @Expose
        @SerializedName("hmac")
        private String hmac;
        @Expose
        @SerializedName("PidDatatype")
        private String pidDatatype;
        @Expose
        @SerializedName("Piddata")
        private String piddata;

        public void setCi(String ci) {
            this.ci = ci;
        }

        public void setDc(String dc) {
            this.dc = dc;
        }

        public void setDpID(String dpID) {
            this.dpID = dpID;
        }

        public void setErrCode(String errCode) {
            this.errCode = errCode;
        }

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }

        public void setFCount(String fCount) {
            this.fCount = fCount;
        }

        public void setFType(String fType) {
            this.fType = fType;
        }

        public void setHmac(String hmac) {
            this.hmac = hmac;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }

        public void setIType(String iType) {
            this.iType = iType;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public void setMi(String mi) {
            this.mi = mi;
        }

        public void setNmPoints(String nmPoints) {
            this.nmPoints = nmPoints;
        }

        public void setPCount(int pCount) {
            this.pCount = pCount;
        }

        public void setPType(String pType) {
            this.pType = pType;
        }

        public void setPidDatatype(String pidDatatype) {
            this.pidDatatype = pidDatatype;
        }

        public void setPiddata(String piddata) {
            this.piddata = piddata;
        }

        public void setQScore(String qScore) {
            this.qScore = qScore;
        }

        public void setRdsID(String rdsID) {
            this.rdsID = rdsID;
        }

        public void setRdsVer(String rdsVer) {
            this.rdsVer = rdsVer;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public void setSysid(String sysid) {
            this.sysid = sysid;
        }

    }

}
