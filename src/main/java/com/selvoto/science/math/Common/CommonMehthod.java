package com.selvoto.science.math.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonMehthod {

    /**
     * Today plus the given days as "dd.MM.yyyy", e.g. 5 on 28.12.2021 gives "02.01.2022".
     */
    public static String getDateAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime());
    }
}
