/*
 * Process-wide singleton that hands out the application's greenDAO DaoMaster and DaoSession and
 * keeps a registry holding one instance per DAOService class. The registry is filled lazily by the
 * first getInstance call, which creates each listed service by reflection, and each service's
 * field initializers call getInstance again during that loop. getDAOService then looks services up
 * by class.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.dao.DaoMaster;
import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.weather.WeatherService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DBHelper {

    /**
     * Keyed by fully qualified class name.
     */
    private static Map<String, DAOService> daoServiceMap;

    private static final DBHelper dbHelper = new DBHelper();

    private DBHelper() {
    }

    /**
     * The map is assigned before the services are built, so the nested getInstance calls from
     * their field initializers find it non-null and return at once; the lock is reentrant, so that
     * same thread does not block.
     */
    public static synchronized DBHelper getInstance() {
        if (daoServiceMap == null) {
            daoServiceMap = new ConcurrentHashMap<String, DAOService>();
            initDAOServices();
        }
        return dbHelper;
    }

    private static void registerDaoService(Class<? extends DAOService> daoService) {
        try {
            // newInstance needs an accessible no-argument constructor; if it fails, the trace is
            // printed and that class stays unregistered.
            daoServiceMap.put(daoService.getName(), daoService.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static void initDAOServices() {
        registerDaoService(MainArticleService.class);
        registerDaoService(MyMessageService.class);
        registerDaoService(MyCollectService.class);
        registerDaoService(MyPublishedService.class);
        registerDaoService(MyAskService.class);
        registerDaoService(MyTakeMedicineService.class);
        registerDaoService(WeatherService.class);
        registerDaoService(ConsuMedicineService.class);
        registerDaoService(CircleFoundService.class);
        registerDaoService(CircleAskAnswerService.class);
        registerDaoService(DoctorService.class);
        registerDaoService(RecordService.class);
        registerDaoService(SportMeasureService.class);
    }

    /**
     * Returns null for a class that was never registered; the result must be cast to the requested
     * class.
     */
    public DAOService getDAOService(Class<? extends DAOService> daoService) {
        return daoServiceMap.get(daoService.getName());
    }

    public DaoMaster getDaoMaster() {
        return EvroVikApplication.getDaoMaster();
    }

    public DaoSession getDaoSession() {
        return EvroVikApplication.getDaoSession();
    }
}
