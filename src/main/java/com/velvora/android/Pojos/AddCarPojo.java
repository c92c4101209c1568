/*
 * Holds one customer car in public string fields and fetches a customer's cars from the web
 * service. getCarDetails builds a WebServiceCaller whose handleResponse parses the JSON reply into
 * AddCarPojo objects and hands the list to the CarActivity passed as the context. While parsing,
 * it also writes each record's booking status and car ID into AppGlobal, so after a reply those
 * globals hold the last car's values.
 */
package com.velvora.android.Pojos;

import android.content.Context;
import android.util.Log;

import com.velvora.android.activities.CarActivity;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCarPojo {
    public String CustomerCarID = "";
    public String CustomerID = "";
    public String CarNo = "";
    public String CarModel = "";
    public String Pincode = "";
    public  String Address ="";
    public String image ="";
    public  String BookingStatus = "";

    /**
     * The parameter order puts CarModel before CarNo, and the parse loop follows it by passing
     * "CarModel" before "CarNumber".
     */
    public AddCarPojo(String CustomerCarID, String CustomerID, String CarModel, String CarNo, String Address, String Pincode, String img, String BookingStatus) {
        this.CustomerCarID = CustomerCarID;
        this.CustomerID = CustomerID;
        this.CarModel = CarModel;
        this.CarNo = CarNo;
        this.Address = Address;
        this.Pincode= Pincode;
        this.image = img;
        this.BookingStatus = BookingStatus;
    }

    /**
     * ctx must be a CarActivity, because the handler casts it to that type to show the list; any
     * other type throws inside the try and is only printed.
     */
    public static void getCarDetails(final Context ctx, String CustomerID){
        final ArrayList<AddCarPojo> carList = new ArrayList<>();
        WebServiceCaller webServiceCaller = new WebServiceCaller(2,ctx, "Loading",true){

            @Override
            public void handleResponse(String response) {
                try{
                    JSONObject mainObj = new JSONObject(response);


                    if (mainObj.getString("Status").equals("Success")) {
                        JSONArray arrJson = mainObj.getJSONArray("CustomerCarList");


                        for (int i = 0; i < arrJson.length(); i++) {
                            JSONObject recObj = arrJson.getJSONObject(i);

                            // The assignment inside the argument list stores each record's
                            // BookingStatus in AppGlobal and passes the same value to the
                            // constructor.
                            carList.add(new AddCarPojo(recObj.getString("CustomerCarID"),
                                    recObj.getString("CustomerID"),
                                    recObj.getString("CarModel"),
                                    recObj.getString("CarNumber"),
                                    recObj.getString("Address"),
                                    recObj.getString("PinCode"),
                                    recObj.getString("Photo"),
                                    AppGlobal.BookingStatus = recObj.getString("BookingStatus")
                                    ));

                            // This is overwritten on each pass, so with three cars it ends up
                            // holding the third car's ID.
                            AppGlobal.CustomerCarID = recObj.getString("CustomerCarID");
                        }
                    }
                    // A status other than "Success", or an empty CustomerCarList, leaves the list
                    // empty, so the activity is not updated; a missing key throws past this check,
                    // and records parsed before it are dropped.
                    if(!carList.isEmpty()){
                        ((CarActivity)ctx).setDataAdapter(carList);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };

        webServiceCaller.execute(AppGlobal.GetCustomerCar.replace("@LoginID", CustomerID));
        Log.d("URL",AppGlobal.GetCustomerCar.replace("@LoginID", CustomerID));
    }
}
