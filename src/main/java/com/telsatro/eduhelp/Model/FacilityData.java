/*
 * Pairs a facility name with an int resource ID. The empty constructor lets code create an
 * instance first and fill it through the setters later, with resourceID staying 0 until then.
 */
package com.telsatro.eduhelp.Model;

public class FacilityData {
    String facilityName;
    int resourceID;

    public FacilityData() {}

    public FacilityData(String facilityName, int resourceID) {
        this.facilityName = facilityName;
        this.resourceID = resourceID;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }
}
