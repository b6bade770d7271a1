package com.evrovik.doctor.dao;

/**
 * A medicine row of the acute-medicine list. Only its name is shown.
 */
public class Medicine {

    private String medicinename;//药品名称

    public String getMedicinename() {
        return medicinename;
    }
}
