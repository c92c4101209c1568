/*
 * Shows up to eight report photos for one service date and lets the user page through them full
 * screen. onCreate takes the "Date" extra and scans AppGlobal.ServiceImagesType_1 and then
 * AppGlobal.ServiceImagesType_2 for images whose StartDateTime equals it. It loads the first four
 * matches of each into two rows of four thumbnails and appends their names to showImageArrayList
 * in that same order. Tapping a thumbnail records its slot in image_position and opens a dialog
 * whose ViewPager, backed by MyPagerAdapter over showImageArrayList, starts at that photo's index.
 * onCreate must fill the list and count before any dialog opens.
 */
package com.velvora.android.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvora.android.Pojos.ServiceImagesPojo;
import com.velvora.android.R;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.webservice.AppGlobal;

import java.util.ArrayList;

public class ReportImagesActivity extends NavigationBaseActivity implements View.OnClickListener {

    /**
     * Slots 1–4 show Type_1 matches and slots 5–8 show Type_2 matches; each slot is set VISIBLE
     * only when a match is loaded into it.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8;
    ServiceImagesPojo pojo;
    /**
     * Key string from the launching Intent; it is compared with equals, so it must match an
     * image's StartDateTime character for character.
     */
    String Date;
    /**
     * count is how many Type_1 images were shown (0–4), and showAlertBox needs it to find where
     * Type_2 names begin in showImageArrayList; image_position is the tapped slot, 0–7, and
     * MyPagerAdapter reads it.
     */
    int count = 0, image_position = 0;
    ViewPager viewPager;
    /**
     * Image names in display order, Type_1 matches first and then Type_2, at most eight; each
     * pager page indexes into this list.
     */
    ArrayList<String> showImageArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_images);

        // getExtras() is dereferenced directly, so this activity expects to be started with the
        // "Date" extra that ShowReportListViewActivity puts from the tapped row.
        Date = getIntent().getExtras().getString("Date");
        Log.d("DateInPic", Date);
        imageView1 = (ImageView) findViewById(R.id.img_take_pic_1);
        imageView2 = (ImageView) findViewById(R.id.img_take_pic_2);
        imageView3 = (ImageView) findViewById(R.id.img_take_pic_3);
        imageView4 = (ImageView) findViewById(R.id.img_take_pic_4);

        imageView5 = (ImageView) findViewById(R.id.img_take_pic_5);
        imageView6 = (ImageView) findViewById(R.id.img_take_pic_6);
        imageView7 = (ImageView) findViewById(R.id.img_take_pic_7);
        imageView8 = (ImageView) findViewById(R.id.img_take_pic_8);

        // All eight slots share onClick, which tells them apart by view id.
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);

        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);

        /*
        *  For Type_1 images
        * */

        for (int i = 0; i < AppGlobal.ServiceImagesType_1.size(); i++) {
            // Each matching Type_1 entry goes to the next free slot, chosen by count. Once count
            // reaches 4, later matches fall through every branch and are neither shown nor added
            // to showImageArrayList. Example: five matches fill slots 1–4 and the fifth is
            // ignored.
            String Api_Date = AppGlobal.ServiceImagesType_1.get(i).StartDateTime;
            if (Api_Date.equals(Date)) {

                if (count == 0) {
                    imageView1.setVisibility(View.VISIBLE);
                    // The thumbnail URL is AppGlobal.ImagesUrl followed by the image name; the
                    // loading animation shows until Glide finishes, then the image cross-fades in.
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_1.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView1);
                    // The name is added in the same step that fills the slot, so slot order and
                    // list order stay aligned for Type_1 images.
                    showImageArrayList.add(AppGlobal.ServiceImagesType_1.get(i).ImageName);
                    count++;
                } else if (count == 1) {
                    imageView2.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_1.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView2);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_1.get(i).ImageName);
                    count++;
                } else if (count == 2) {
                    imageView3.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_1.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView3);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_1.get(i).ImageName);
                    count++;
                } else if (count == 3) {
                    imageView4.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_1.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView4);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_1.get(i).ImageName);
                    count++;

                }
            }

        }

        /*
        * For Type_2 images
        *
        * */
        int count2 = 0;
        // Type_2 matches use their own counter, count2, and slots 5–8, and their names are
        // appended after all Type_1 names; as with Type_1, matches beyond the fourth are skipped.
        for (int i = 0; i < AppGlobal.ServiceImagesType_2.size(); i++) {
            String ApiDate = AppGlobal.ServiceImagesType_2.get(i).StartDateTime;
            Log.d("Count", "" + count2);
            if (ApiDate.equals(Date)) {
                Log.d("ApiDate", ApiDate);
                Log.d("After", AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_2.get(i).ImageName);
                if (count2 == 0) {
                    imageView5.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_2.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView5);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_2.get(i).ImageName);
                    count2++;
                } else if (count2 == 1) {
                    imageView6.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_2.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView6);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_2.get(i).ImageName);
                    count2++;
                } else if (count2 == 2) {
                    imageView7.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_2.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView7);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_2.get(i).ImageName);
                    count2++;
                } else if (count2 == 3) {
                    imageView8.setVisibility(View.VISIBLE);
                    Glide.with(ReportImagesActivity.this)
                            .load(AppGlobal.ImagesUrl + AppGlobal.ServiceImagesType_2.get(i).ImageName)
                            .placeholder(R.drawable.animation_loading)
                            .crossFade()
                            .into(imageView8);
                    showImageArrayList.add(AppGlobal.ServiceImagesType_2.get(i).ImageName);
                    count2++;

                }
            }

        }

    }


    @Override
    public void onClick(View v) {
        // Maps each slot's view id to its 0-based slot number, which becomes image_position and
        // the starting page argument; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.img_take_pic_1:
                image_position = 0;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_2:
                image_position = 1;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_3:
                image_position = 2;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_4:
                image_position = 3;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_5:
                image_position = 4;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_6:
                image_position = 5;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_7:
                image_position = 6;
                showAlertBox(image_position);
                break;
            case R.id.img_take_pic_8:
                image_position = 7;
                showAlertBox(image_position);
                break;

        }
    }


    /**
     * Builds a new dialog on each call, points the viewPager field at its pager, and opens it on
     * the photo for slot number.
     */
    public void showAlertBox(int number) {
        final Dialog dialog = new Dialog(this);
        // The back key and outside touches do not close the dialog; crossButton's listener is the
        // only dismissal shown.
        dialog.setCancelable(false);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_image);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#d3d3d3"));
        viewPager = (ViewPager) dialog.findViewById(R.id.viewPager);
        Button crossButton = (Button) dialog.findViewById(R.id.btn_cross);

        // The adapter is set before setCurrentItem so the pager knows its page count. Example:
        // with count 3, tapping slot 6 (number 5) gives 3 + 5 - 4 = 4, the second Type_2 name,
        // because indices 0–2 hold Type_1 names and index 3 holds the first Type_2 name.
        viewPager.setAdapter(new MyPagerAdapter());
        // The end photos follow the start photos shown (count of them) in showImageArrayList.
        viewPager.setCurrentItem(number < 4 ? number : count + number - 4);

        dialog.show();
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
    }

    // ***********************************PAGER ADAPTER******************************* /


    private class MyPagerAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // One page per collected name, so the pager holds between 0 and 8 pages.
            return showImageArrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is an ImageView that fills a vertical LinearLayout wrapper; the wrapper is
            // both added to the container and returned as the key.
            ImageView imageView = new ImageView(ReportImagesActivity.this);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);

            // image_position is 0–7 whenever the dialog comes from onClick, so one of the two
            // branches runs; both load the name at this page's position, not at the tapped slot.
            if (image_position == 0 || image_position == 1 || image_position == 2 || image_position == 3) {
                Glide.with(ReportImagesActivity.this)
                        .load(AppGlobal.ImagesUrl + showImageArrayList.get(position))
                        .centerCrop()
                        .placeholder(R.drawable.animation_loading)
                        .crossFade()
                        .into(imageView);
            } else if (image_position == 4 || image_position == 5 || image_position == 6 || image_position == 7) {
                Log.d("AfterPosition", "" + image_position);
                Glide.with(ReportImagesActivity.this)
                        .load(AppGlobal.ImagesUrl + showImageArrayList.get(position))
                        .centerCrop()
                        .placeholder(R.drawable.animation_loading)
                        .crossFade()
                        .into(imageView);
            }


            LinearLayout viewGroup = new LinearLayout(ReportImagesActivity.this);
            viewGroup.setOrientation(LinearLayout.VERTICAL);
            viewGroup.addView(imageView);
            container.addView(viewGroup);

            return viewGroup;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos,
                                Object object) {
            // The key object is the LinearLayout wrapper from instantiateItem, so casting and
            // removing it drops the whole page.
            container.removeView((LinearLayout) object);
        }
    }
}
