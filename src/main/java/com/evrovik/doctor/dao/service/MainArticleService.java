/*
 * Local article cache in one greenDAO table: pages newest first, batch insert-or-replace in one
 * transaction, lookup by CMS id and a bulk clear.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.MainArticleDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

/**
 * 文章服务类
 *
 */
public class MainArticleService implements DAOService {

    private DBHelper dbHelper = DBHelper.getInstance();
    private DaoSession session = dbHelper.getDaoSession();
    private MainArticleDao dao =session.getMainArticleDao();

    public List<MainArticle> getArticles(int index, int pageSize) {
        Query<MainArticle> query =  dao.queryBuilder().offset(index).limit(pageSize).orderDesc(MainArticleDao.Properties.DateTime).build().forCurrentThread();
        List<MainArticle> articles =query.list();
        return articles;
    }

    public void insertOrReplace(List<MainArticle> articles) {
        dao.insertOrReplaceInTx(articles);
    }

    /**
     * Matches the Cmsid column, not the primary key; unique() returns null when no row matches and
     * throws if several rows share the id.
     */
    public MainArticle getArticle(long id) {
        return dao.queryBuilder()
                .where(MainArticleDao.Properties.Cmsid.eq(id))
                .build()
                .forCurrentThread()
                .unique();
    }

    public void deleteAll() {
        // Runs one DELETE over the table without detaching entities, so objects already loaded
        // stay in the session's identity scope.
        dao.queryBuilder()
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }
}
