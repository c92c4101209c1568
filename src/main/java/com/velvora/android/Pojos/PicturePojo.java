/*
 * Pairs an int image value with its caption text, both set by the constructor.
 */
package com.velvora.android.Pojos;

public class PicturePojo {
    public int CarImage = 0;
    public String CarText = "";

    public PicturePojo(int CarImg, String CarTxt){

        this.CarImage = CarImg;
        this.CarText = CarTxt;
    }
}
