/*
 * Fetches the service image history of one customer car and splits its images into two global
 * lists by type. For each service record in the reply, handleResponse files the images of its
 * nested tblServices array into AppGlobal.ServiceImagesType_1 or ServiceImagesType_2, tagged with
 * the record's start time. It also builds one ShowServicesPojo per record with its start and stop
 * times. These go to the ShowReportListViewActivity given as the context, which must be of that
 * type for the cast to succeed.
 */
package com.velvora.android.Pojos;

import android.content.Context;
import android.util.Log;

import com.velvora.android.activities.ShowReportListViewActivity;
import com.velvora.android.webservice.AppGlobal;
import com.velvora.android.webservice.WebServiceCaller;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowServicesPojo {

    public String CustomerCarID = "";
    public String BookingID = "";
    public String StartDateTime = "";
    public String StopDateTime = "";
    public ArrayList<String> ServiceImages = new ArrayList<String>();



    /**
     * Only the two times are set here; CustomerCarID, BookingID and ServiceImages keep their
     * initial empty values.
     */
    public ShowServicesPojo(String startdatetime, String stopdatetime){

        this.StartDateTime = startdatetime;
        this.StopDateTime = stopdatetime;
    }

    public static void getCarImageList(final Context ctx, String CustomerCarID){
        final ArrayList<ShowServicesPojo> carList = new ArrayList<>();

        WebServiceCaller webServiceCaller = new WebServiceCaller(2,ctx, "Loading",
                true) {
            @Override
            public void handleResponse(String response) {
                try{

                    JSONObject mainObj = new JSONObject(response);

                    if (mainObj.getString("Status").equals("Success")) {

                        JSONArray arrJson = mainObj.getJSONArray("ServiceImageList");// First JsonArray


                        // These lists collect images across all records and replace the
                        // AppGlobal lists, also when a type has no image in this response.
                        ArrayList<ServiceImagesPojo> serviceImagesType1 = new ArrayList<>();
                        ArrayList<ServiceImagesPojo> serviceImagesType2 = new ArrayList<>();
                        // The globals are set before the loop fills the lists, so if a later key
                        // is missing they keep the images added so far; when the status is not
                        // "Success" they are left as they were.
                        AppGlobal.ServiceImagesType_1 = serviceImagesType1;
                        AppGlobal.ServiceImagesType_2 = serviceImagesType2;


                        for(int i = 0; i < arrJson.length(); i++) {
                            JSONObject recObj = arrJson.getJSONObject(i);
                            JSONArray jsonArraySecond = recObj.getJSONArray("tblServices");

                            // Every image of this record is tagged with this one start time; two
                            // records, the first with images of types 1 and 2 and the second with
                            // one type 1 image, give two Type_1 entries, one Type_2 entry and two
                            // carList items.
                            String Date = recObj.getString("StartDateTime");
                            Log.d("DateFromJson",Date);

                            // Images are split by their ImageType ("1" or "2") into two global lists
                            for (int j = 0; j < jsonArraySecond.length(); j++) {
                                JSONObject jsonObjectSecond = jsonArraySecond.getJSONObject(j);

                                String ImageType = jsonObjectSecond.getString("ImageType");
                                Log.d("ImageType",ImageType);

                                // ImageType values other than "1" or "2" are skipped.
                                if(ImageType.equals("1")) {
                                    serviceImagesType1.add(new ServiceImagesPojo(jsonObjectSecond.getString("ImageName"),Date));

                                }

                                else if(ImageType.equals("2")) {
                                    serviceImagesType2.add(new ServiceImagesPojo(jsonObjectSecond.getString("ImageName"),Date));
                                }

                            }

                            // The stop time is read from the key "StopDatetime", with a lowercase
                            // t unlike "StartDateTime"; a missing key throws, and the list is not
                            // shown.
                            carList.add(new ShowServicesPojo(recObj.getString("StartDateTime"),recObj.getString("StopDatetime")));

                        }
                    }

                    if(!carList.isEmpty()){
                        ((ShowReportListViewActivity)ctx).setDataAdapter(carList);
                    }


                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        };

        webServiceCaller.execute(AppGlobal.LastDaysImages.replace("@CustomerCarID",CustomerCarID));
        Log.d("URL2",AppGlobal.LastDaysImages.replace("@CustomerCarID",CustomerCarID));

    }
}
