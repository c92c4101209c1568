/*
 * Lists the service visits recorded for one car and opens the matching photos for a tapped visit.
 * When online, onCreate takes AppGlobal.CustomerCarID, which ServiceActivity's row button sets,
 * and passes it to ShowServicesPojo.getCarImageList; setDataAdapter then shows the received list
 * through ShowReportAdapter. Each row splits StartDateTime and StopDateTime into a date and times
 * and keeps the full StartDateTime in a text view. Tapping a row reads that text back and starts
 * ReportImagesActivity with it as the "Date" extra.
 */
package com.velvora.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvora.android.Pojos.ShowServicesPojo;
import com.velvora.android.R;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.useful.ConnectionDetector;
import com.velvora.android.useful.UtilityMethod;
import com.velvora.android.webservice.AppGlobal;

import java.util.ArrayList;

public class ShowReportListViewActivity extends NavigationBaseActivity {

    ListView mlist_ShowReport;
    ConnectionDetector connectionDetector;
    ShowReportAdapter listAdapter;
    String CarServiceID = "", CustomerCarID = "";
    ShowServicesPojo pojo;
    ArrayList<String> arrImages ;
    int image_position;
    ViewPager viewPager;
    /**
     * Holds the StartDateTime of the row most recently bound by getView and is overwritten on each
     * call.
     */
    String DateString ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_report_list_view);
        setTitle("Show Service Report");

        connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {
            // The ID is read from AppGlobal, so ServiceActivity must have set it before this
            // screen starts.
            CustomerCarID = AppGlobal.CustomerCarID;

            ShowServicesPojo.getCarImageList(ShowReportListViewActivity.this, CustomerCarID);
            Log.d("CustomerID", CustomerCarID);
        }

        mlist_ShowReport = (ListView) findViewById(R.id.listShowReportActivity);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UtilityMethod.goNextClass(this,ServiceActivity.class);
    }

    public void setDataAdapter(ArrayList<ShowServicesPojo> carList) {

        listAdapter = new ShowReportAdapter(ShowReportListViewActivity.this, carList);
        mlist_ShowReport.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();

    }

    class ShowReportAdapter extends BaseAdapter {
        /**
         * These fields keep only the views of the row last bound by getView; each call reassigns
         * them.
         */
        LinearLayout layout;
        TextView tvEndTime, tvStartTime, tvDate, tvText;
        Context mContext;

        public ShowReportAdapter(Context ctx, ArrayList<ShowServicesPojo> pojoArrayList) {
            mContext = ctx;
            // As in CarListAdapter, the list lives in the static AppGlobal.showServicesPojos,
            // which all the getters read.
            AppGlobal.showServicesPojos = pojoArrayList;
        }

        @Override
        public int getCount() {
            return AppGlobal.showServicesPojos.size();
        }

        @Override
        public Object getItem(int position) {
            return AppGlobal.showServicesPojos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view = layoutInflater.inflate(R.layout.layout_show_service_item, parent, false);
             layout = (LinearLayout) view.findViewById(R.id.linearParent);
            tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
              tvEndTime = (TextView) view.findViewById(R.id.tvEndTime);
            tvText = (TextView) view.findViewById(R.id.tvCompltDate);

            pojo  =AppGlobal.showServicesPojos.get(position);
            DateString = AppGlobal.showServicesPojos.get(position).StartDateTime;
            Log.d("Date", DateString);
            // StartDateTime must have at least 11 characters, or substring throws. For a value of
            // the form "D T" where D is ten characters long, date is D plus the following space,
            // and startTime is T, the text after the last space.
            String date = DateString.substring(0, 11);
            String startTime = DateString.substring(DateString.lastIndexOf(" ") + 1);
            String endTime = AppGlobal.showServicesPojos.get(position).StopDateTime;
            Log.d("EndTime", endTime);
            // Only the time part of StopDateTime is shown, meaning the text after its last space;
            // if there is no space, lastIndexOf gives -1, the substring starts at 0 and the whole
            // string is kept.
            String eTime = endTime.substring(endTime.lastIndexOf(" ") + 1);

            tvDate.setText("Date: " + date);
            tvStartTime.setText("Start Time: " + startTime);
            tvEndTime.setText("End Time: " + eTime);
            // The full StartDateTime goes into tvCompltDate because the item click reads it back
            // from the row view as the key for ReportImagesActivity.
            tvText.setText(DateString);

            // The listener is installed on the whole ListView on every getView call, each time
            // replacing the previous one with the same behavior; its own position parameter
            // shadows the adapter's and is not used.
            mlist_ShowReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView textView =(TextView)  view.findViewById(R.id.tvCompltDate);
                    String Date = textView.getText().toString();
                    Intent intent = new Intent(ShowReportListViewActivity.this,ReportImagesActivity.class);
                    Bundle bundle = new Bundle();
                    // Passed unchanged so that ReportImagesActivity can compare it with equals
                    // against each image's StartDateTime.
                    bundle.putString("Date",Date);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            return view;
        }
    }

    /**
     * Builds an untitled, non-cancelable image dialog from dialog_image and asks its pager to
     * start at number; the cross button dismisses it.
     */
    public void showAlertBox(int number) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_image);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#d3d3d3"));
        viewPager = (ViewPager) dialog.findViewById(R.id.viewPager);
           Button crossButton = (Button) dialog.findViewById(R.id.btn_cross);

        viewPager.setCurrentItem(number);

        dialog.show();
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
    }
}
