/*
 * This bean has setters only for cityID and the state, while details holds the nested name and
 * state. Of these, getDetails and getName are the only ways to read values back.
 */
package com.telsatro.eduhelp.Model;

/**
 * A city keyed by its node key, with the name and state stored under "details"; the app reads
 * only the name.
 */
public class CityData {
    String cityID;
    /**
     * This stays null until setDetails runs.
     */
    Details details;

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Being a static nested class, it can be created on its own without an enclosing CityData.
     */
    public static class Details {
        String name;
        String state;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
