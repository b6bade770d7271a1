/*
 * Response model holding a list of CommonAdvice items that starts empty, so it is never null by
 * default.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.CommonAdvice;

import java.util.ArrayList;
import java.util.List;

public class CommenModel extends BaseModel
{
    public List<CommonAdvice> commens = new ArrayList<CommonAdvice>();
}
