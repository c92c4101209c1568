/*
 * Holds one car service assigned to an employee and fetches that list from the web service.
 * getCarServiceList sends the request for the given employee. The handler turns each record of the
 * reply into a CarServicesPojo, appends its CarServiceID to AppGlobal.carServiceIdList, and passes
 * the finished list to the CarCleanActivity given as the context.
 */
package com.velvora.android.Pojos;

import android.content.Context;
import android.util.Log;

import com.velvora.android.activities.CarCleanActivity;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarServicesPojo {

    public String CustomerId = "";
    public String CustomerCarId = "";
    public String CarImage = "";
    public String CarNo = "";
    public String CarModel = "";
    public String Pincode = "";
    public String Addres = "";
    public String CarServiceID = "";
    public String CarSarviceStatus = "";
    public String BookingID = "";
    public String CarServiceStartDate = "";

    /**
     * This constructor is package-private, so only classes in this package can build one;
     * customerId comes first here, the reverse of ServiceReportPojo's constructor.
     */
    CarServicesPojo(String customerId, String customerCarId,
                              String carModel, String carNumber,
                              String address, String pincode, String carImage,
                    String carserviceid, String carservicestatus,
                    String bookingid, String carservicestartdate) {
        CustomerCarId = customerCarId;
        CustomerId = customerId;
        CarImage = carImage;
        CarNo = carNumber;
        CarModel = carModel;
        Pincode = pincode;
        Addres = address;
        CarServiceID = carserviceid;
        CarSarviceStatus = carservicestatus;
        BookingID = bookingid;
        CarServiceStartDate = carservicestartdate;
    }

    /**
     * ctx must be a CarCleanActivity, since the handler casts it to show the list; any other type
     * throws, and the exception is only printed.
     */
    public static void getCarServiceList(final Context ctx, String EmployeeID){
        final ArrayList<CarServicesPojo> carList = new ArrayList<>();

            WebServiceCaller webServiceCaller = new WebServiceCaller(2,ctx, "Loading",
                    true) {
                @Override
                public void handleResponse(String response) {
                    try{
                        JSONObject mainObj = new JSONObject(response);

                        // Any status other than "Success", or an empty CustomerCarList, leaves
                        // carList empty, so the activity is not updated.
                        if (mainObj.getString("Status").equals("Success")) {

                            JSONArray arrJson = mainObj.getJSONArray("CustomerCarList");



                            for(int i = 0; i < arrJson.length(); i++){
                                JSONObject recObj = arrJson.getJSONObject(i);

                                // Each getString throws if its key is missing; the catch then
                                // skips setDataAdapter, so records already parsed are not shown,
                                // while IDs already added to the global list stay there.
                                carList.add(new CarServicesPojo(recObj.getString("CustomerID"),
                                        recObj.getString("CustomerCarID"),
                                        recObj.getString("CarModel"),
                                        recObj.getString("CarNumber"),
                                        recObj.getString("Address"),
                                        recObj.getString("PinCode"),
                                        recObj.getString("Photo"),
                                        recObj.getString("CarServiceID"),
                                        recObj.getString("CarSarviceStatus"),
                                        recObj.getString("BookingID"),
                                        recObj.getString("CarServiceStartDate")));
                                // This method only appends to the global list and never clears it,
                                // so two calls that get the same reply add each ID twice.
                                AppGlobal.carServiceIdList.add(recObj.getString("CarServiceID"));

                            }
                        }
                        if(!carList.isEmpty()){
                            ((CarCleanActivity)ctx).setDataAdapter(carList);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            // The @EmployeeID placeholder in the URL template is replaced with the employee ID
            // passed in.
            webServiceCaller.execute(AppGlobal.CarServiceList.replace("@EmployeeID",EmployeeID));

        Log.d("URL",AppGlobal.CarServiceList.replace("@EmployeeID",AppGlobal.LoginID));

    }
}
