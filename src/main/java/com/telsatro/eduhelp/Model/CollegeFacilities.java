/*
 * Holds fifteen yes/no facility flags for a college, each a private boolean with a getter and a
 * setter and no other logic. Every flag starts false, so a facility that was never set reads as
 * absent. The getters use the get prefix rather than is, so each getter and setter pair shares one
 * property name, such as dtp or wifi.
 */
package com.telsatro.eduhelp.Model;

public class CollegeFacilities {
    /**
     * No constructor is declared, so the implicit no-argument one leaves every field false until a
     * setter runs.
     */
    private boolean dtp;
    private boolean wifi;
    private boolean hostel;
    private boolean internetCentre;
    private boolean gym;
    private boolean health;
    private boolean cafeteria;
    private boolean computerLab;
    private boolean banking;
    private boolean transportation;
    private boolean practicalLab;
    private boolean library;
    private boolean canteen;
    private boolean playgrounds;
    private boolean placement;

    /**
     * Each getter returns its field unchanged and each setter overwrites it. No check ties one
     * facility to another, so any mix of flags is accepted.
     */
    public boolean getDtp() {
        return dtp;
    }

    public void setDtp(boolean dtp) {
        this.dtp = dtp;
    }

    public boolean getWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean getHostel() {
        return hostel;
    }

    public void setHostel(boolean hostel) {
        this.hostel = hostel;
    }

    public boolean getInternetCentre() {
        return internetCentre;
    }

    public void setInternetCentre(boolean internetCentre) {
        this.internetCentre = internetCentre;
    }

    public boolean getHealth() {
        return health;
    }

    public void setHealth(boolean health) {
        this.health = health;
    }

    public boolean getCafeteria() {
        return cafeteria;
    }

    public void setCafeteria(boolean cafeteria) {
        this.cafeteria = cafeteria;
    }

    public boolean getComputerLab() {
        return computerLab;
    }

    public void setComputerLab(boolean computerLab) {
        this.computerLab = computerLab;
    }

    public boolean getBanking() {
        return banking;
    }

    public void setBanking(boolean banking) {
        this.banking = banking;
    }

    public boolean getTransportation() {
        return transportation;
    }

    public void setTransportation(boolean transportation) {
        this.transportation = transportation;
    }

    public boolean getPracticalLab() {
        return practicalLab;
    }

    public void setPracticalLab(boolean practicalLab) {
        this.practicalLab = practicalLab;
    }

    public boolean getLibrary() {
        return library;
    }

    public void setLibrary(boolean library) {
        this.library = library;
    }

    public boolean getCanteen() {
        return canteen;
    }

    public void setCanteen(boolean canteen) {
        this.canteen = canteen;
    }

    /**
     * The gym, placement and playgrounds accessors follow the same pattern as the rest. Their
     * order differs from the field order, which changes nothing.
     */
    public boolean getGym() {
        return gym;
    }

    public void setGym(boolean gym) {
        this.gym = gym;
    }

    public boolean getPlacement() {
        return placement;
    }

    public void setPlacement(boolean placement) {
        this.placement = placement;
    }

    public boolean getPlaygrounds() {
        return playgrounds;
    }

    public void setPlaygrounds(boolean playgrounds) {
        this.playgrounds = playgrounds;
    }
}
