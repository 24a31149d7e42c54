/*
 * Caches one UserInfoBean per student_id as Gson JSON in IndexPage rows. Saving inserts or
 * replaces a row, clearing deletes the rows matching the id, and loading returns the first match
 * parsed into a bean, or null when no row matches.
 */
package com.dalvebex.gaodun.cache;

import com.google.gson.Gson;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.db.IndexPage;
import com.dalvebex.gaodun.db.IndexPageDao;
import com.dalvebex.gaodun.model.domain.UserInfoBean;

import java.util.List;

public class UserInfoCache {
	private static Gson gson = new Gson();

	public static void saveUserInfo(
            UserInfoBean user,
			String student_id){
		IndexPage data = new IndexPage();
		data.setContent(gson.toJson(user));
		data.setStudent_id(student_id);
		BaseApplication.getDaoSession().getIndexPageDao().insertOrReplace(data);
	}
	
	public static void clearUserInfo(String student_id) {
		
		IndexPageDao dao = BaseApplication.getDaoSession().getIndexPageDao();
		// The matching rows are queried first and then deleted together in a single transaction.
		dao.deleteInTx(dao.queryBuilder()
				.where(IndexPageDao.Properties.Student_id.eq(student_id)).list());
	}
	public static void updateUserInfo(UserInfoBean user,
	String student_id) {
			
		IndexPage data = new IndexPage();
		data.setContent(gson.toJson(user));
		data.setStudent_id(student_id);
		BaseApplication.getDaoSession().getIndexPageDao().update(data);
		
	}

	public static UserInfoBean loadUserInfo(String student_id) {

		List<IndexPage> pages = BaseApplication.getDaoSession().getIndexPageDao()
				.queryBuilder().where(IndexPageDao.Properties.Student_id.eq(student_id)).list();
		// When several rows share the id, only the first one returned by the query is parsed.
		if(pages.size()>0){
			IndexPage page = pages.get(0);
			UserInfoBean user = gson.fromJson(page.getContent(),
					UserInfoBean.class);
			return user;
		}else {
			return null;
		}

	}

}
