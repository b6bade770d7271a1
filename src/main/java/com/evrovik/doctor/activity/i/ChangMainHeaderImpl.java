/*
 * Configures one shared HeaderView for each main-screen tab by calling its setters in fixed
 * combinations, with the view handed in once through the constructor and mutated directly by every
 * method. The methods do not set the same properties: some leave the background, the left button
 * or the top bar alone, so whatever an earlier call set for those is not touched here. Switching
 * tabs therefore depends on which header method ran before.
 */
package com.evrovik.doctor.activity.i;

import com.evrovik.doctor.R;
import com.evrovik.doctor.widget.HeaderView;

public class ChangMainHeaderImpl implements IChangeMainHeader {

    private HeaderView headerView;

    public ChangMainHeaderImpl(HeaderView headerView){

        this.headerView=headerView;
    }

    @Override
    public void setMainHomeHeader() {
        headerView.setTitleVisible(true);
        headerView.setRightButtonVisiable(false);
        // A title text of 0 is paired with a logo drawable, the same combination the record header
        // uses with a dark logo on a white background.
        headerView.setTitle(0);
        headerView.setTitleDrawable(R.drawable.header_white_logo);
        headerView.setHeaderBackground(R.color.green);
    }

    @Override
    public void setMainIndexHeader() {
        headerView.setTitleVisible(true);
        headerView.setRightButtonVisiable(false);
        headerView.setTitle(R.string.str_main_tab_index);
        headerView.setTitleDrawable(0);
        headerView.setHeaderBackground(R.color.green);
    }

    @Override
    public void setMainPatientManagerHeader() {
        // Only this method configures the left button, and no other method here hides it again;
        // this method also leaves the background as the previous header set it.
        headerView.setLeftButtonDrawable(R.drawable.qr_code);
        headerView.setLeftButtonVisible(true);
        headerView.setRightButtonVisiable(true);
        headerView.setTitleDrawable(0);
        headerView.setTitle(R.string.str_main_tab_patient_manager);
        headerView.setTitleVisible(true);
        headerView.setRightButtonDrawable(R.drawable.main_patient_right);
    }

    @Override
    public void setMainRecordHeader() {
        headerView.setTitleVisible(true);
        headerView.setRightButtonVisiable(false);
        headerView.setTitle(0);
        headerView.setTitleDrawable(R.drawable.header_black_logo);
        headerView.setHeaderBackground(R.color.white);
    }

    @Override
    public void setMainCircleHeader() {
        // Uses setTopBarVisiable where the other headers use setTitleVisible; the publish icon set
        // here is the same one changeCicleRightIcon shows for position 0.
        headerView.setTopBarVisiable(true);
        headerView.setRightButtonVisiable(true);
        headerView.setRightButtonDrawable(R.drawable.main_circle_publish);
        headerView.setTitle(R.string.str_main_tab_circle);
        headerView.setTitleDrawable(0);
        headerView.setHeaderBackground(R.color.green);
    }

    @Override
    public void setMainMeHeader() {
        headerView.setTitleVisible(true);
        headerView.setRightButtonDrawable(R.drawable.message_icon);
        headerView.setRightButtonVisiable(true);
        headerView.setTitle(R.string.str_main_tab_me);
        headerView.setTitleDrawable(0);
        headerView.setHeaderBackground(R.color.green);
    }

    @Override
    public void setMainUnLoginHeader() {

        headerView.setTitleVisible(true);
        headerView.setRightButtonVisiable(false);
        headerView.setTitle(R.string.str_login_friendtip);
        headerView.setTitleDrawable(0);
        headerView.setHeaderBackground(R.color.green);
    }

    @Override
    public void changeCicleRightIcon(int position) {
        // Position 0 restores the publish icon from setMainCircleHeader; any other value,
        // including negatives, shows the modify icon.
        if (position==0){
            headerView.setRightButtonDrawable(R.drawable.main_circle_publish);
        }else {
            headerView.setRightButtonDrawable(R.drawable.modify);
        }
    }
}
