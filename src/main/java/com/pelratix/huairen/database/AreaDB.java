/*
 * Wraps one SQLite database opened from a caller-given path and answers region lookups against its
 * area table, plus a history table that stores only area ids. Name and id lookups return an empty
 * string when nothing matches. The list and single-row finders query inside a short transaction,
 * copy rows into model objects and return null when the query fails. onSaveHistory writes history
 * and skips ids already present, and findHishoryCity reads it back by joining those ids to area
 * rows.
 */
package com.pelratix.huairen.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelratix.huairen.moden.AreaBean;
import com.pelratix.huairen.moden.CityModen;
import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区域数据库帮助类
 * 
 */
public class AreaDB {

	/** 数据库的名称 */
	public final static String AREA_DB_NAME = "area.db";
	/** 地区表名称 */
	public final static String AREA_TABLE_NAME = "area";
	/** 最近访问的城市表名称 */
	public final static String HISTORY_AREA_TABLE_NAME = "history_area";

	private SQLiteDatabase db;

	public AreaDB(Context context, String path) {
		db = context.openOrCreateDatabase(path, Context.MODE_PRIVATE, null);
		// The returned id is discarded, so the only effect is an early query: a database lacking
		// the area table throws here, in the constructor.
		getAreaId("北京市");
	}

	public boolean isOpen() {
		return db != null && db.isOpen() ? true : false;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		if (db != null && db.isOpen()) {
			try {
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断最近访问表中是否存在该id
	 */
	private boolean isHave(SQLiteDatabase db, String id) {
		// Any query error is logged and reported as absent, so onSaveHistory would go on to
		// insert.
		try {
			String sql = "SELECT count(*) FROM " + HISTORY_AREA_TABLE_NAME
					+ " WHERE id=?";
			Cursor cursor = db.rawQuery(sql, new String[] { id });
			if (cursor != null) {
				// count(*) without GROUP BY always returns exactly one row, so reading column 0
				// after moveToFirst is valid even when no id matches.
				cursor.moveToFirst();
				long count = cursor.getLong(0);
				cursor.close();
				if (count > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 记入最近访问的城市(已有则不重复记)
	 */
	public void onSaveHistory(HotCityModen city) {
		// History rows are keyed by the id as returned by Tools.getSubString with a '.' argument,
		// not by the raw city id.
		String id = Tools.getSubString(city.getId(), ".");
		// Empty ids are never stored, and a repeat visit adds no second row.
		if (!Tools.isEmpty(id) && !isHave(db, id)) {
			db.execSQL("INSERT INTO " + HISTORY_AREA_TABLE_NAME + " (id) VALUES (?)", new Object[] { id });
		}
	}

	/**
	 * 最近访问的城市; 省市县ID由地区的position和自身id得出
	 */
	public List<HotCityModen> findHishoryCity() {
		List<HotCityModen> list = new ArrayList<HotCityModen>();
		// The inner join drops history ids with no area row, and without ORDER BY the order is
		// whatever SQLite returns.
		Cursor cursor = db.rawQuery("SELECT a.id, a.areaname, a.lng, a.lat, a.position FROM "
				+ HISTORY_AREA_TABLE_NAME + " h JOIN " + AREA_TABLE_NAME + " a ON h.id=a.id", null);
		while (cursor.moveToNext()) {
			HotCityModen city = new HotCityModen();
			city.setId(cursor.getString(0));
			city.setName(cursor.getString(1));
			city.setLon(cursor.getString(2));
			city.setLat(cursor.getString(3));
			String[] ids = Tools.getStringAllId(cursor.getString(4));
			// Ancestor ids from position fill the levels: [p, c] gives province p, city c, county
			// self; [p] gives province p, city self; an empty array gives province self only.
			city.setProvince(ids.length > 0 ? ids[0] : city.getId());
			if (ids.length > 0) {
				city.setCity(ids.length > 1 ? ids[1] : city.getId());
			}
			if (ids.length > 1) {
				city.setCounty(city.getId());
			}
			list.add(city);
		}
		cursor.close();
		return list;
	}

	/**
	 * 由地区名称和父id得到返回地区id
	 * 
	 * @param areaname
	 * @param parentid
	 * @return id
	 */
	public String getAreaId(String areaname, String parentid) {
		// Returns the id of the first row matching both name and parent, or an empty string for an
		// empty name or no match.
		String codeId = "";

		if (!Tools.isEmpty(areaname)) {
			String sql = "select * from " + AREA_TABLE_NAME
					+ " where areaname=?" + " and parentid =?";

			Cursor c = db.rawQuery(sql, new String[] { areaname, parentid });

			if (c.moveToFirst()) {
				codeId = c.getString(c.getColumnIndex("id"));
			}
			c.close();
			if (Tools.isEmpty(codeId)) {
				codeId = "";
			}
		}

		return codeId;
	}

	/**
	 * 由地区名称得到返回地区id
	 * 
	 * @param areaname
	 * @return id
	 */
	public String getAreaId(String areaname) {
		String codeId = "";

		if (!Tools.isEmpty(areaname)) {

			// Area names can repeat under different parents; without a parent filter the first row
			// SQLite returns wins, so prefer the two-argument overload when the parent is known.
			String sql = "SELECT * from " + AREA_TABLE_NAME
					+ " where areaname=?";

			Cursor c = db.rawQuery(sql, new String[] { areaname });

			if (c.moveToFirst()) {
				codeId = c.getString(c.getColumnIndex("id"));
			}
			c.close();
			if (Tools.isEmpty(codeId)) {
				codeId = "";
			}
		}

		return codeId;
	}

	/**
	 * 由地区id得到地区名称
	 * 
	 * @param id
	 * @return areaname
	 */
	public String getArea(String id) {
		String areaname = "";
		if (TextUtils.isEmpty(id)) {
			return areaname;
		}
		String sql = "SELECT * from " + AREA_TABLE_NAME + " where id=?";

		Cursor c = db.rawQuery(sql, new String[] { id });

		if (c.moveToFirst()) {
			areaname = c.getString(c.getColumnIndex("areaname"));
		}
		c.close();

		return areaname;
	}

	/**
	 * 根据父ID，查找下级地区
	 * 
	 * @param _id
	 * @return list
	 */
	public List<AreaBean> findArea(String _id) {
		List<AreaBean> list = new ArrayList<AreaBean>();
		AreaBean bean;
		try {
			String sql = "SELECT id,areaname,parentid FROM " + AREA_TABLE_NAME
					+ " WHERE parentid=?";
			String[] selectionArgs = new String[] { _id };

			Cursor cursor = null;
			db.beginTransaction();

			try {
				cursor = db.rawQuery(sql, selectionArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

			// cursor stays null only when rawQuery threw, and the method then falls through to
			// return null rather than an empty list.
			if (cursor != null) {
				cursor.moveToFirst();
				// Stops once the position reaches the count; an empty cursor is already there
				// after moveToFirst, giving an empty list.
				while (cursor.getPosition() != cursor.getCount()) {

					bean = new AreaBean();

					/** 省份ID **/
					bean.setProvincesId(cursor.getString(0));
					/** 省份名称 **/
					bean.setProvincesName(cursor.getString(1));

					bean.setParentid(cursor.getString(2));

					list.add(bean);

					cursor.moveToNext();
				}

				cursor.close();
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据ID获取城市对象
	 * 
	 * @param _id
	 * @return
	 */
	public CityModen findCityId(String _id) {
		try {
			String sql = "SELECT id,areaname,pinying,lng,lat,position FROM "
					+ AREA_TABLE_NAME + " WHERE id=?";
			String[] selectionArgs = new String[] { _id };

			Cursor cursor = null;
			db.beginTransaction();

			try {
				cursor = db.rawQuery(sql, selectionArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

			// Created before the cursor is read, so an unknown id returns a CityModen on which no
			// setter was called, not null; if several rows matched, the last would win.
			CityModen city = new CityModen();

			if (cursor != null) {
				cursor.moveToFirst();
				while (cursor.getPosition() != cursor.getCount()) {
					/** 城市id **/
					city.setId(cursor.getString(0));
					city.setAreaname(cursor.getString(1));
					city.setSortKey(cursor.getString(2));
					city.setLng(cursor.getString(3));
					city.setLat(cursor.getString(4));
					city.setPosition(cursor.getString(5));
					cursor.moveToNext();
				}

				cursor.close();

				return city;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 根据省份ID，查找城市
	 * 
	 * @param _id
	 * @return
	 */
	public List<CityModen> findCity(int _id, String cityname) {
		List<CityModen> list = new ArrayList<CityModen>();
		CityModen city;
		try {
			// Selects children of _id plus any row named cityname, sorted by pinying ascending;
			// the CASE gives a null areaname to a row without a parent, so a top-level match by
			// name comes back nameless.
			String sql = "SELECT a.id, CASE WHEN a.parentid IS NOT NULL   THEN   a.areaname END areaname,a.pinying,a.lng,a.lat,a.position FROM area a LEFT JOIN area b ON a.parentid=b.id where a.parentid =? or a.areaname=? order by a.pinying asc";
			String[] selectionArgs = new String[] { String.valueOf(_id),
					cityname };

			Cursor cursor = null;
			db.beginTransaction();

			try {
				cursor = db.rawQuery(sql, selectionArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

			if (cursor != null) {
				cursor.moveToFirst();
				while (cursor.getPosition() != cursor.getCount()) {

					city = new CityModen();
					/** 城市id **/
					city.setId(cursor.getString(0));
					city.setAreaname(cursor.getString(1));
					city.setSortKey(cursor.getString(2));
					city.setLng(cursor.getString(3));
					city.setLat(cursor.getString(4));
					city.setPosition(cursor.getString(5));
					list.add(city);

					cursor.moveToNext();
				}

				cursor.close();

				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public List<CityModen> findCity(String value) {
		List<CityModen> list = new ArrayList<CityModen>();
		CityModen city;
		try {
			// Prefix search on name or pinying over rows whose level sorts below '4' as text; a
			// level-3 row is labelled with its name, '-', and its parent's shortname, others with
			// the plain name.
			String sql = "SELECT a.id, CASE WHEN a.parentid IS NOT NULL AND a.`level` = '3' THEN a.areaname||'-'||b.shortname ELSE a.areaname END areaname,a.pinying,a.lng,a.lat,a.position FROM area a LEFT JOIN area b ON a.parentid=b.id where a.level<'4' and(a.areaname like ?"
					+ " or a.pinying like ?)";
			// Both patterns are value plus '%', so 'bei' becomes 'bei%'; a '%' or '_' inside value
			// acts as a wildcard, and a null value becomes the literal 'null%'.
			String[] selectionArgs = new String[] { value + "%", value + "%" };

			Cursor cursor = null;
			db.beginTransaction();

			try {
				cursor = db.rawQuery(sql, selectionArgs);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}

			if (cursor != null) {
				cursor.moveToFirst();
				while (cursor.getPosition() != cursor.getCount()) {

					city = new CityModen();
					/** 城市id **/
					city.setId(cursor.getString(0));
					city.setAreaname(cursor.getString(1));
					city.setSortKey(cursor.getString(2));
					city.setLng(cursor.getString(3));
					city.setLat(cursor.getString(4));
					city.setPosition(cursor.getString(5));
					list.add(city);

					cursor.moveToNext();
				}

				cursor.close();

				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
