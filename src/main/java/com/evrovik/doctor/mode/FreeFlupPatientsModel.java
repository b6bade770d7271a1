/*
 * Holds a patient count, a NewPatient list created empty, and a selected position that starts at
 * -1.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc 免费随访病人列表
 */
public class FreeFlupPatientsModel extends BaseModel {
    public int count;
    public List<NewPatient> patients = new ArrayList<NewPatient>();
    public int position = -1; //  -1表示 没有     默认第一个为这个项

}
