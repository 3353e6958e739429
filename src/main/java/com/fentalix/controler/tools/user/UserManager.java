/*
 * Single process-wide owner of the user's profile and point records. The constructor loads the
 * profile through UserDal, saving an empty one if reading fails, then builds UserRecordDal, which
 * fills the profile's in-memory record lists. Record and group methods synchronize on the
 * package-visible lock, which IntegralManager also takes around record inserts. mergeRecords
 * interleaves the in-memory earning and cost lists by time. settleRecords marks every unsettled
 * stored record executed and empties the in-memory lists.
 */
package com.fentalix.controler.tools.user;

import android.content.Context;
import android.net.Uri;
import com.fentalix.controler.tools.extend.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * <code>{@link UserManager}</code>
 * 
 * 单例模式，可以实现多线程并发访问。
 * 
 */
public final class UserManager {

	private static UserManager instance;

	/**
	 * Package-visible so IntegralManager can insert records; callers hold lock while using it.
	 */
	UserRecordDal recordDal;

	private UserProfile profile;

	/**
	 * mergeRecords returns this same instance, so a list a caller holds changes on the next merge
	 * or settle.
	 */
	private List mergedRecords = new ArrayList();

	/**
	 * 核心同步对象。
	 */
	Object lock = new Object();

	/**
	 * UserProfile的存取对象，UserProfile从设备的读写通过UserDal进行。
	 */
	private UserDal userDal;

	/**
	 * 私有构造函数，单例模式所需。
	 */
	private UserManager(Context context) {
		this.userDal = new UserDal(context);
		UserProfile userFromFile = this.userDal.readUser();
		if (null == userFromFile) {
			userFromFile = new UserProfile();
			userFromFile.setGroups(new ArrayList());
			userDal.saveUser(userFromFile);
		}
		userFromFile.setDeviceId(AppInfo.getInstance(context).getDeviceId());
		this.profile = userFromFile;
		// Built after profile is assigned because its constructor appends stored records into this
		// profile's lists.
		recordDal = new UserRecordDal(context, this.profile);
	}

	/**
	 * 获取单例
	 */
	public static synchronized UserManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserManager(context);
		}
		return instance;

	}

	

	/**
	 * 获取消费积分记录列表。
	 */
	private List getCostRecords() {
		synchronized (lock) {
			return getProfile().getCostRecords();
		}
	}

	/**
	 * 获取业务积分属性
	 */
	public final UserProfile getProfile() {
		synchronized (lock) {
			return profile;
		}
	}

	/**
	 * 获取state为0的积分获取记录
	 * 
	 * @param state
	 *            未使用，查询时固定为0
	 */
	public final List getPendingRecords(int state) {
		synchronized (lock) {
			return recordDal.getRecordsByState(0);
		}
	}

	/**
	 * Stores the string through UserProfile.addGroup and writes the whole profile to both files,
	 * without taking lock.
	 */
	protected final void addGroup(String group) {
		getProfile().addGroup(group);
		userDal.saveUser(getProfile());
	}

	/**
	 * 在当前的权重结构表中添加group,已存在的不重复添加,然后保存.
	 */
	public final void addGroups(WeightGroup... groups) {
		// Duplicates are found with WeightGroup.equals, which compares names only, so adding a
		// group named "a" twice keeps the first entry and its weight.
		synchronized (lock) {
			List originals = profile.getGroups();
			for (WeightGroup newGroup : groups) {
				if (!originals.contains(newGroup)) {
					originals.add(newGroup);
				}
			}
			userDal.saveUser(profile);
		}

	}

	/**
	 * 更新积分收入明细记录。
	 */
	public final void updateRecords(TaskInfo... record) {
		synchronized (lock) {
			recordDal.updateGetRecords(record);
		}
	}

	/**
	 * 获取积分分组数据
	 */
	public final String getGroupsJson() {
		// Produces {"groups":[{"group":...,"weight":...}]} from the five heaviest groups with
		// URI-encoded names; any JSON failure returns an empty string. Does not take lock.
		List groups = profile.getTopGroups();
		JSONStringer js = new JSONStringer();
		JSONArray array = new JSONArray();
		try {
			for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
				WeightGroup group = (WeightGroup) iterator.next();
				JSONObject jb = new JSONObject();
				jb.put("group", Uri.encode(group.getGroup()));
				jb.put("weight", group.getWeight());
				array.put(jb);
			}
			js.object().key("groups").value(array).endObject();
			return js.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 合并积分获取和积分消费记录，这里有两个变量需要注意和处理， 一个是变量i，它是获取记录的下标； 另一个是变量j，它是消费记录的下标。
	 * i与j相互配合，让积分属性的收入和支出两个记录按时间交叉排序。
	 */
	public final List mergeRecords() {
		synchronized (lock) {
			List records = getProfile().getRecords();
			List costRecords = getCostRecords();
			// Each step takes the head of whichever list is newer; an exhausted list counts as
			// time 0 so the other wins, and ties go to the earning record. For earnings at times
			// [5,2] and costs [4], the steps give 5, then 4, then 2. The result is newest first
			// only when both lists are already newest first.
			int i = 0, j = 0;
			this.mergedRecords.clear();
			int size = records.size() + costRecords.size();
			for (int k = 0; k < size; k++) {
				TaskInfo t1 = null;
				TaskInfo t2 = null;
				try {
					t1 = (TaskInfo) records.get(i);
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					t2 = (TaskInfo) costRecords.get(j);
				} catch (Exception e) {
					// 忽略
				}

				long r1 = 0;
				long r2 = 0;
				if (t1 != null)
					r1 = t1.getCreateTime().getTime();
				if (t2 != null)
					r2 = t2.getCreateTime().getTime();
				if (r1 < r2) {
					j++;
					mergedRecords.add(t2);
				} else {
					// time is equals
					i++;
					mergedRecords.add(t1);
				}
			}
			return mergedRecords;
		}
	}

	/**
	 * 进行积分结算: 将未处理的消费记录和获取记录标记为已处理, 并清空缓存的记录.
	 */
	public final void settleRecords() {
		// Costs are settled before earnings. Each step marks every row with deleted = 0 as
		// executed 1 and writes the rows to the internal and external stores, where updateRecords
		// stores that flag in deleted. It then clears the matching in-memory list, and
		// mergedRecords is cleared last.
		synchronized (lock) {
			synchronized (lock) {
				final List costs = recordDal.getActiveCostRecords(0);
				final int size = costs.size();
				for (int i = 0; i < size; i++) {
					((TaskInfo) costs.get(i)).markExecuted(1);
				}

				recordDal.updateCostRecords((TaskInfo[]) costs
						.toArray(new TaskInfo[size]));

				this.getProfile().getCostRecords().clear();
			}
			synchronized (lock) {
				final List gets = recordDal.getActiveGetRecords(0);
				final int size = gets.size();
				for (int i = 0; i < size; i++) {
					((TaskInfo) gets.get(i)).markExecuted(1);
				}
				recordDal.updateGetRecords((TaskInfo[]) gets
						.toArray(new TaskInfo[size]));

				this.getProfile().getRecords().clear();
			}
			mergedRecords.clear();
		}
	}

}
