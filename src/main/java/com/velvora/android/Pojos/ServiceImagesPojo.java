/*
 * Holds one service image name with the start date and time of the record that listed it.
 */
package com.velvora.android.Pojos;

public class ServiceImagesPojo {

    public String ImageName = "";
    public String StartDateTime = "";

    public ServiceImagesPojo(String imageName, String startDateTime){
        this.ImageName = imageName;
        this.StartDateTime = startDateTime;
    }
}
