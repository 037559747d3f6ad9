/*
 * Works out April-to-March fiscal years as labels like "2021-22" and lists each one from a fixed
 * base through the current year. getFiscalYears calls getFiscalYear to get the stopping label,
 * then builds each next label by adding a counter to both halves of the base.
 */
package com.sysanex.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FYChecker {

    SimpleDateFormat sdf;

    /**
     * This is the first label in the list; both halves are parsed as ints, so it must stay in
     * "start-end" digit form.
     */
    String baseYear = "2021-22";

    public FYChecker() {
        sdf = new SimpleDateFormat("MM-yyyy");
    }

    public List<String> getFiscalYears() {
        List<String> fiscalList = new ArrayList<>();
        fiscalList.add(baseYear);
        String currentFY = getFiscalYear();
        int counter = 1;
        // Keeps adding labels until the last one equals the current year's label. For example, in
        // May 2023 the current label is "2023-24", so the list is 2021-22, 2022-23, 2023-24.
        while (!fiscalList.get(fiscalList.size() - 1).equals(currentFY)) {
            String[] years = baseYear.split("-");
            int startYear = Integer.parseInt(years[0]);
            int endYear = Integer.parseInt(years[1]);
            fiscalList.add((startYear + counter) + "-" + (endYear + counter));
            counter++;
        }
        return fiscalList;
    }


    public String getFiscalYear() {
        String fiscalYear;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        String[] fieldBits = sdf.format(calendar.getTime()).split("-");
        String monthStr = fieldBits[0];
        String year = fieldBits[1];

        int intMonth = Integer.parseInt(monthStr);
        int fY = Integer.parseInt(year);

        // January to March belong to the year that began the previous April. For example,
        // "02-2024" gives fY 2024, so the label is "2023-" plus 23+1, i.e. "2023-24".
        if (intMonth < 4) {
            // 01 - 03   - 2021  =  2020-21
            fiscalYear = (fY - 1) + "-" + (Integer.parseInt(String.valueOf(fY - 1).substring(2)) + 1);
        } else {
            // 04 - 12   - 2021  =  2021-22
            fiscalYear = fY + "-" + (Integer.parseInt(String.valueOf(fY).substring(2)) + 1);
        }

        return fiscalYear;
    }

}
