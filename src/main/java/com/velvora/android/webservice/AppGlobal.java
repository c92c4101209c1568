/*
 * Holds process-wide static state shared across screens: the signed-in user's values, cached lists
 * of cars, services, reports and images, and the server endpoint strings. Every endpoint is built
 * by string concatenation from BaseUrl when the class initializes, and the templates carry literal
 * @-placeholders such as @LoginID or @EmployeeID that nothing here replaces.
 */
package com.velvora.android.webservice;

import android.content.Context;

import com.velvora.android.Pojos.AddCarPojo;
import com.velvora.android.Pojos.CarServicesPojo;
import com.velvora.android.Pojos.ServiceImagesPojo;
import com.velvora.android.Pojos.ServiceReportPojo;
import com.velvora.android.Pojos.ShowServicesPojo;

import java.util.ArrayList;

public class AppGlobal {
    /**
     * Kept as a string that holds a number; getLoginID parses it, so any non-numeric value makes
     * that call throw.
     */
    public static String LoginID = "0";
    public static String Email = "0";
    public static String Password = "0";
    public static String CustomerCarID = "0";
    public static String ProfilePic = "";
    public static String UserName = "";
    public static String UserType = "";
    public static String CarServiceID = "";
    public static String BookingID = "0";
    public static String BookingStatus = "";
    public static String StartDate = "";
    public static String StopDate = "";
    public static String LoadImage = "";
    public static String MobileNo = "";
    /**
     * These are plain static ArrayLists, shared and changed by reference with no synchronization,
     * so their contents persist until something clears them.
     */
    public static ArrayList<String> carServiceIdList = new ArrayList<String>();
    public static ArrayList<String> arrayListImage = new ArrayList<String>();
    public static String UserRole = "0";

    /**
     * Starts as null, so anything that reads it before it is set gets null.
     */
    public static Context globalContext = null;
    /*Base URL, the system property velvora.baseUrl points it at another server */
    public static String BaseUrl = System.getProperty("velvora.baseUrl", "http://203.0.113.10:181/");

    public static ArrayList<AddCarPojo> carPojoList = new ArrayList<AddCarPojo>();
    public static ArrayList<CarServicesPojo> carServicePojo = new ArrayList<CarServicesPojo>();
    public static ArrayList<ServiceReportPojo> serviceReportPojos = new ArrayList<ServiceReportPojo>();
    public static ArrayList<ShowServicesPojo> showServicesPojos = new ArrayList<ShowServicesPojo>();
    public static ArrayList<ServiceImagesPojo> ServiceImagesType_1 = new ArrayList<ServiceImagesPojo>();
    public static ArrayList<ServiceImagesPojo> ServiceImagesType_2 = new ArrayList<ServiceImagesPojo>();

    public static String getLoginID() {
        // Round-trips through Integer.parseInt to normalize the stored ID, so "007" becomes "7";
        // an empty or non-numeric LoginID throws NumberFormatException.
        return String.valueOf(Integer.parseInt(LoginID));
    }

    /*URL's*/
    public static String ApiUrl = BaseUrl + "api/";
    /**
     * Static fields initialize in textual order, so ApiUrl already holds BaseUrl plus "api/" here;
     * changing BaseUrl at run time afterwards does not alter ApiUrl or any URL derived from it.
     */
    public static String GetCustomerCar = ApiUrl + "CustomerCar/get?CustomerID=@LoginID";
    public static String CustomerAdd = ApiUrl + "Customer/AddEdit";
    public static String CarService = ApiUrl + "CarService/AddEdit";
    public static String CustomerCar = ApiUrl + "CustomerCar/AddEdit";
    public static String CustomerCarDelete = ApiUrl + "CustomerCar/Delete";
    public static String BookingAdd = ApiUrl + "Booking/Add";
    public static String ServiceImageAdd = ApiUrl + "ServiceImage/Add";
    public static String ServiceImageDelete = ApiUrl + "ServiceImages/Delete";

    public static String LoginURL = ApiUrl + "Account/login";  // POST Email, Password

    public static String getCustomerCarById = ApiUrl + "CustomerCar/GetByID?CustomerCarID=@CustomerCarID";
    public static String DeleteCar = ApiUrl + "CustomerCar/Delete?id=@id";
    public static String CarServiceList = ApiUrl + "CustomerCar/GetByEmployee?EmployeeID=@EmployeeID";  // GET(List) car By Employee
    public static String GetEmpServicedCar = ApiUrl + "CustomerCar/GetByEmployeeWorkEnd?EmployeeID=@EmployeeID";  // GET(List) serviced car By Employee
    public static String GetCustomerServicedCar = ApiUrl + "CustomerCar/GetByCustomerWorkEnd?CustomerID=@CustomerID";  // GET(List) serviced car By Customer
    public static String GetServiceImages = ApiUrl + "serviceimage/GetByCarServiceID?CarServiceID=@CarServiceID";
    public static String getCustomerByID = ApiUrl + "Customer/GetByID?CustomerID=@CustomerID";
    public static String ForgotPassword = ApiUrl + "Account/Employee_ForgotPassword?Mobile=@Mobile";
    public static String ErrorReport = ApiUrl + "ErrorLog/Add";
    public static String LastDaysImages = ApiUrl + "ServiceImage/GetByCustomerCarID?CustomerCarID=@CustomerCarID";

    /**
     * Built from BaseUrl rather than ApiUrl, so this path lies outside the api/ prefix; it ends in
     * a slash.
     */
    public static String ImagesUrl = AppGlobal.BaseUrl + "UploadedImages/ServiceImage/";
}
