/*
 * Builds the medication list model without reading the response: success and failure both return
 * ten default-constructed MyTakeMedicine entries and differ only in isSuccess.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.evrovik.doctor.dao.MyTakeMedicine;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyTakeMedicineService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyTakeMedicineModel;

import org.apache.http.Header;

public class MyTakeMedicineProc extends Process {
    private DBHelper dbHelper;
    private MyTakeMedicineService takeMedicineService ;

    public MyTakeMedicineProc(Context mContext) {
        super(mContext);
        dbHelper = DBHelper.getInstance();
        takeMedicineService = (MyTakeMedicineService)dbHelper.getDAOService(MyTakeMedicineService.class) ;
    }

    @Override
    public IModel onSuccess(int i, Header[] headers, String s) {
        MyTakeMedicineModel model = new MyTakeMedicineModel();
        model.isSuccess = true;

        // The body s is not parsed, and the count of ten is fixed.
        for(int a = 0; a < 10; a++)
            model.takeMedicines.add(new MyTakeMedicine());

        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        MyTakeMedicineModel model = new MyTakeMedicineModel();
        model.isSuccess = false;

        // Failure yields the same ten entries, so the caller can tell the outcomes apart only by
        // isSuccess.
        for(int a = 0; a < 10; a++)
            model.takeMedicines.add(new MyTakeMedicine());

        return model;
    }
}
