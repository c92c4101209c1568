/*
 * Holds one serviced car for the service report and fetches the report list from the web service.
 * getCarServiceReportList picks the endpoint by AppGlobal.UserType. handleResponse parses each
 * record into a ServiceReportPojo and passes the list to the ServiceActivity given as the context.
 * Unlike the other fetchers in this package, it writes no AppGlobal fields while parsing.
 */
package com.velvora.android.Pojos;

import android.content.Context;

import com.velvora.android.activities.ServiceActivity;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceReportPojo {

    public String CustomerId = "";
    public String CustomerCarId = "";
    public String CarImage = "";
    public String CarNo = "";
    public String CarModel = "";
    public String Pincode = "";
    public String Addres = "";
    public String CarServiceStartDate = "";
    public String CarServiceStopDate = "";
    public String CarServiceID = "";

    /**
     * Takes customerCarId before customerId, and the parse loop passes "CustomerCarID" first to
     * match.
     */
    ServiceReportPojo(String customerCarId, String customerId, String carModel,
                      String carNumber, String address, String pincode,
                      String carImage, String carservicestartdate,
                      String carservicestopdate, String carserviceid) {
        CustomerCarId = customerCarId;
        CustomerId = customerId;
        CarImage = carImage;
        CarNo = carNumber;
        CarModel = carModel;
        Pincode = pincode;
        Addres = address;
        CarServiceStartDate = carservicestartdate;
        CarServiceStopDate = carservicestopdate;
        CarServiceID = carserviceid;
    }

    /**
     * UserId is an employee or a customer ID, depending on AppGlobal.UserType; ctx must be a
     * ServiceActivity, or the cast in the handler throws and the list is never shown.
     */
    public static void getCarServiceReportList(final Context ctx, String UserId){
        final ArrayList<ServiceReportPojo> carList = new ArrayList<>();

        WebServiceCaller webServiceCaller = new WebServiceCaller(2,ctx, "Loading",
                true) {
            @Override
            public void handleResponse(String response) {
                try{
                    JSONObject mainObj = new JSONObject(response);

                    // Any status other than "Success", or an empty array, leaves carList empty, so
                    // setDataAdapter is skipped; a missing key throws to the catch and drops the
                    // whole list.
                    if (mainObj.getString("Status").equals("Success")) {

                        JSONArray arrJson = mainObj.getJSONArray("CustomerCarList");

                        for(int i = 0; i < arrJson.length(); i++){
                            JSONObject recObj = arrJson.getJSONObject(i);

                            carList.add(new ServiceReportPojo(recObj.getString("CustomerCarID"),
                                    recObj.getString("CustomerID"),
                                    recObj.getString("CarModel"),
                                    recObj.getString("CarNumber"),
                                    recObj.getString("Address"),
                                    recObj.getString("PinCode"),
                                    recObj.getString("Photo"),
                                    recObj.getString("CarServiceStartDate"),
                                    recObj.getString("CarServiceStopDate"),
                                    recObj.getString("CarServiceID")));


                        }
                    }
                    if(!carList.isEmpty()){
                        ((ServiceActivity)ctx).setDataAdapter(carList);
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };

        // Only "Employee" and "Customers" match; for any other UserType no request is sent and
        // handleResponse never runs. The two templates use different placeholders, @EmployeeID and
        // @CustomerID.
        if(AppGlobal.UserType.equals("Employee"))
        webServiceCaller.execute(AppGlobal.GetEmpServicedCar.replace("@EmployeeID", UserId));
       else if(AppGlobal.UserType.equals("Customers"))
            webServiceCaller.execute(AppGlobal.GetCustomerServicedCar.replace("@CustomerID",UserId));
    }

}
