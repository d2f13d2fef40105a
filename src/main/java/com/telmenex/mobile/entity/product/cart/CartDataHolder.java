/*
 * Holds the cart as a list of provider groups, each a GroupShopCart with its goods, and serves an
 * expandable list by group and child positions. Selection methods keep group flags and child flags
 * in step. Filter methods build new GroupShopCart copies holding only selected or unselected
 * goods, with totals recomputed as weight times price. String methods join ids, pack ids or cart
 * types of the selected goods. deleteChildData changes contentData in place, so positions read
 * before a delete can point at other groups afterwards.
 */
package com.telmenex.mobile.entity.product.cart;

import com.telmenex.mobile.entity.product.GoodsBeanForShopCart;
import com.telmenex.mobile.entity.product.GroupShopCart;
import com.telmenex.mobile.framework.utility.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车数据操作类
 */
public class CartDataHolder {
	
	/**
	 * volatile makes a newly set list visible across threads; the caller's list object is stored
	 * as is, and deleteChildData clears and refills that same object.
	 */
	private volatile List<GroupShopCart> contentData;

	public List<GroupShopCart> getContentData() {
		return contentData;
	}

	public void setContentData(List<GroupShopCart> contentData) {
		this.contentData = contentData;
	}
	
	//获取当前位置的组数据
	public GroupShopCart getGroupData(int groupPosition) {
		// Returns null only when no list is set; an out-of-range position throws from List.get.
		return contentData == null ? null : contentData.get(groupPosition);
	}
	
	//获取组数目
	public int getGroupCount() {
		return contentData == null ? 0 : contentData.size();
	}
	
	//获取组里面子类数据
	public GoodsBeanForShopCart getChildData(int groupPosition,int childPosition){
			
		List<GoodsBeanForShopCart> childDataList=getChildDataList(groupPosition);
		return childDataList==null?null:childDataList.get(childPosition);
	}
	
	/**
	 * 删除子项后重新计算数量和金额
	 * @param groupPosition	组位置id
	 * @param childPosition	子项位置id
	 */
	public void deleteChildData(int groupPosition,int childPosition){
		
		GroupShopCart groupData=getGroupData(groupPosition);
				
		if(groupData!=null){
			// The cast holds because GroupShopCart.getGoodsList returns an ArrayList.
			ArrayList<GoodsBeanForShopCart> childDataList=(ArrayList<GoodsBeanForShopCart>) getChildDataList(groupPosition);
			// remove(int) drops the item at that position, not an equal object.
			childDataList.remove(childPosition);
			groupData.setGoodsList(childDataList);
			
			// Totals come from the remaining goods: two items priced 10 with weights 2 and 3 give
			// money 10*2 + 10*3 = 50, while pieces sum getPiece.
			double money=0;
			int piece=0;
			for(GoodsBeanForShopCart goodsBean:childDataList){
				money+=goodsBean.getPrice()*goodsBean.getWeight();
				piece+=goodsBean.getPiece();
			}
			groupData.setTotalPiece(piece);
			groupData.setTotalMoney(money);
			
			// The group is removed and put back at the same index only if pieces remain, so a
			// group left with 0 pieces disappears and later groups shift down one position.
			// Writing back into contentData keeps the same list object for anyone holding it.
			List<GroupShopCart> temp=new ArrayList<GroupShopCart>();
			temp.addAll(contentData);
			temp.remove(groupPosition);
			if(piece!=0){
				temp.add(groupPosition, groupData);
			}
			contentData.clear();
			contentData.addAll(temp);
			
			AppLogger.debug("dan.j", "contentData:" + contentData);
		}
	}
	
	//获取组里面所有子数据集合
	public List<GoodsBeanForShopCart> getChildDataList(int groupPosition){
		
		GroupShopCart groupData=getGroupData(groupPosition);
		return groupData==null?null:groupData.getGoodsList();
	}
	
	//获取组里子类数据数量
	public int getChildCount(int groupPosition){
		
		List<GoodsBeanForShopCart> childDataList=getChildDataList(groupPosition);
		
		return childDataList==null?0:childDataList.size();
	}
	
	//组和组下面所有item都选择
	public void setGroupChecked(int groupPosition){
		
		// Reads contentData directly, so a list must have been set first.
		GroupShopCart groupData=contentData.get(groupPosition);
		
		if(groupData!=null){
			//设置组为选中
			groupData.setGroupSelected(true);
			
			List<GoodsBeanForShopCart> childDataList=groupData.getGoodsList();
			//组下所有item都选中
			if(childDataList!=null){
				for(GoodsBeanForShopCart childData:childDataList){
					childData.setChildSelected(true);
				}
			}
		}
	}
	
	//组和组下面所有item都不选择
	public void setGroupUnChecked(int groupPosition){
		
		GroupShopCart groupData=contentData.get(groupPosition);
		
		if(groupData!=null){
			//设置组不选中
			groupData.setGroupSelected(false);
			
			List<GoodsBeanForShopCart> childDataList=groupData.getGoodsList();
			//组下所有item都不选中
			if(childDataList!=null){
				for(GoodsBeanForShopCart childData:childDataList){
					childData.setChildSelected(false);
				}
			}
		}
	}
	
	//子item选择
	public void setChildChecked(int groupPosition,int childPosition){
			
		GroupShopCart groupData=contentData.get(groupPosition);
			
		if(groupData!=null){
				
			List<GoodsBeanForShopCart> childDataList=groupData.getGoodsList();
				
			if(childDataList!=null){
				GoodsBeanForShopCart childData;
				
				boolean isAllChildChecked=true;
								
				// Every child is checked after marking the one at childPosition, so one unselected
				// sibling keeps the group unselected; this method never clears the group flag.
				for(int i=0,j=childDataList.size();i<j;i++){
					childData=childDataList.get(i);
					//选中的item
					if(i==childPosition){
						childData.setChildSelected(true);	
					}
					//判断其余item是否都选择了
					if(!childData.isChildSelected()){
						isAllChildChecked=false;
					}					
				}
				//组下面所有item都选中了，那么组也选上
				if(isAllChildChecked){
					groupData.setGroupSelected(true);
				}
			}
		}
	}
			
	//子item不选择
	public void setChildUnChecked(int groupPosition,int childPosition){
			
		GroupShopCart groupData=contentData.get(groupPosition);
				
		if(groupData!=null){
			//该组下面只要有一个item不选中，组就不选中
			groupData.setGroupSelected(false);
					
			List<GoodsBeanForShopCart> childDataList=groupData.getGoodsList();
					
			if(childDataList!=null){
				GoodsBeanForShopCart childData=childDataList.get(childPosition);
				childData.setChildSelected(false);	
			}
		}
	}
	
	//判断组是否被选中
	public boolean isGroupSelected(int groupPosition){
	
		GroupShopCart groupData=contentData.get(groupPosition);
				
		return groupData==null?false:groupData.isGroupSelected();
	}
		
	//判子item是否被选中
	public boolean isChildSelected(int groupPosition,int childPosition){
		
		GoodsBeanForShopCart childData=getChildData(groupPosition,childPosition);
		
		return childData==null?false:childData.isChildSelected();
	}
	
	/**
	 * Returns false when the group has no goods list, but true for an empty one, since no item
	 * fails the test.
	 */
	public boolean isAllChildSelected(int groupPosition){
				
		boolean isAllChildSelected=false;
		List<GoodsBeanForShopCart> datas=getChildDataList(groupPosition);
		
		if(datas!=null){
			isAllChildSelected=true;
			for(GoodsBeanForShopCart data:datas){
				if(null==data||!data.isChildSelected()){
					isAllChildSelected=false;
					break;
				}
			}
		}
		
		return isAllChildSelected;
	}

	public void setAllGroupAndChildChecked() {
		int groupCount = getGroupCount();

		for (int i = 0; i < groupCount; i++) {
			setGroupChecked(i);
		}
	}

	public void setAllGroupAndChildUnChecked() {
		int groupCount = getGroupCount();

		for (int i = 0; i < groupCount; i++) {
			setGroupUnChecked(i);
		}


	}


	//获取某个组下选择的子item集合
	public List<GoodsBeanForShopCart> getGroupCheckedDataList(int groupPosition){
		
		ArrayList<GoodsBeanForShopCart> checkedChildList=null;
		
		if(contentData==null){
			return null;
		}
		
		GroupShopCart checkedGroup=getGroupData(groupPosition);
		ArrayList<GoodsBeanForShopCart> childList = checkedGroup.getGoodsList();
		// The result is a new list, but its goods are the same objects held in contentData.
		checkedChildList = new ArrayList<GoodsBeanForShopCart>();
		
		for (GoodsBeanForShopCart item : childList) {
			if (item.isChildSelected()) {
				checkedChildList.add(item);
			}
		}
				
		return checkedChildList;
	}
		
	//获取所有组下选择的子item集合
	public List<GroupShopCart> getCheckedDataList() {
		
		if(contentData==null){
			return null;
		}

		ArrayList<GoodsBeanForShopCart> checkedChildList;

		GroupShopCart shopData;
		GroupShopCart checkedShopData;
		
		ArrayList<GoodsBeanForShopCart> items;
		ArrayList<GroupShopCart> checkedGroupList=new ArrayList<GroupShopCart>();
		// A group is copied only if at least one of its goods is selected; checkedChildList stays
		// null otherwise and the group is skipped.
		for(int i=0,j=contentData.size();i<j;i++){
			shopData=contentData.get(i);
			items = shopData.getGoodsList();
			if (items != null) {
				checkedChildList = null;
				for (GoodsBeanForShopCart item : items) {
					if (item.isChildSelected()) {
						if(checkedChildList==null){
							checkedChildList=new ArrayList<GoodsBeanForShopCart>();
						}
						checkedChildList.add(item);
					}
				}
				if(checkedChildList!=null){
					// Only goods, provider name, total money and the group flag are copied into
					// the new group.
					checkedShopData=new GroupShopCart();
					checkedShopData.setGoodsList(checkedChildList);
					checkedShopData.setProviderName(shopData.getProviderName());
					// Total money is recomputed from the selected items only, as weight × price,
					// like the unchecked list below.
					double money = 0;
					for (GoodsBeanForShopCart goodsBean : checkedChildList) {
						money += goodsBean.getWeight() * goodsBean.getPrice();
					}
					checkedShopData.setTotalMoney(money);
					checkedShopData.setGroupSelected(shopData.isGroupSelected());
					checkedGroupList.add(checkedShopData);
				}
			}
		}
		return checkedGroupList;
	}

	public List<GroupShopCart> getUnCheckedDataList() {

		if(contentData==null){
			return null;
		}

		ArrayList<GoodsBeanForShopCart> unCheckedChildList;

		GroupShopCart shopData;
		GroupShopCart checkedShopData;

		ArrayList<GoodsBeanForShopCart> items;
		ArrayList<GroupShopCart> unCheckedGroupList=new ArrayList<GroupShopCart>();
		for(int i=0,j=contentData.size();i<j;i++){
			shopData=contentData.get(i);
			items = shopData.getGoodsList();
			if (items != null) {
				unCheckedChildList = null;
				for (GoodsBeanForShopCart item : items) {
						if (!item.isChildSelected()) {
							if(unCheckedChildList==null){
								unCheckedChildList=new ArrayList<GoodsBeanForShopCart>();
							}
							unCheckedChildList.add(item);
						}
				}
				// Mirrors getCheckedDataList: groups with no unselected goods are left out and the
				// total covers only the unselected goods.
				if(unCheckedChildList!=null){
					double money = 0;
					for (GoodsBeanForShopCart goodsBean : unCheckedChildList) {
						money += goodsBean.getWeight() * goodsBean.getPrice();
					}
					checkedShopData=new GroupShopCart();
					checkedShopData.setGoodsList(unCheckedChildList);
					checkedShopData.setProviderName(shopData.getProviderName());
					checkedShopData.setTotalMoney(money);
					checkedShopData.setGroupSelected(shopData.isGroupSelected());
					unCheckedGroupList.add(checkedShopData);
				}
			}
		}
		return unCheckedGroupList;
	}
	
	//获取所有组中被选中的子item的id，组内以逗号分隔，组间以分号分隔
	public String getCheckedTotalIds() {

		StringBuffer sb = new StringBuffer();

		List<GroupShopCart> list = getCheckedDataList();

		if (list == null) {
			return "";
		}

		// Ids within a group are joined by commas and each group ends with a semicolon, which is
		// trimmed at the very end: groups [1,2] and [3] give "1,2;3". The end-of-group test uses
		// indexOf, which finds the first equal element.
		for (GroupShopCart packageBean : list) {
			ArrayList<GoodsBeanForShopCart> goodsList = packageBean.getGoodsList();
			for (GoodsBeanForShopCart goodsBean : goodsList) {
				sb.append(goodsBean.getId());
				if(goodsList.indexOf(goodsBean)==goodsList.size()-1){
					sb.append(";");
				}else{
					sb.append(",");
				}
			}
		}

		if(sb.length()>0){
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	/**
	 *
	 * @return 获取所有组中被选中的子item的购物车类型，以逗号分隔
     */
	public String getCheckedCartTypes() {
		StringBuffer sb = new StringBuffer();
		List<GroupShopCart> list = getCheckedDataList();
		if (list == null) {
			return "";
		}

		for (GroupShopCart packageBean : list) {
			// Only the first selected good of each group supplies its cart type; get(0) does not
			// fail, because getCheckedDataList adds a group only when it has at least one selected
			// good.
			GoodsBeanForShopCart goodsBean=packageBean.getGoodsList().get(0);
			sb.append(goodsBean. getCartType());
			sb.append(",");
		}

		if(sb.length()>0){
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	/**
	 *判断是否全部删除
	 * @return 0-不可全部删除，1-可以全部删除
     */
	public int getDeleteAllType(){

		int checkedItemCount;
		int itemCount;
		// Compares the selected count with the total count over all groups: 3 of 3 gives 1 and 2
		// of 3 gives 0.
		List<GroupShopCart> checkedGroups = getCheckedDataList();
		checkedItemCount=0;
		itemCount=0;
		for(GroupShopCart groupShopCart:checkedGroups){
			checkedItemCount+=groupShopCart.getGoodsList().size();
		}
		for(GroupShopCart groupShopCart:contentData){
			itemCount+=groupShopCart.getGoodsList().size();
		}
		if(checkedItemCount==itemCount){
			return  1;
		}else{
			return  0;
		}
	}

	/**
	 * 获取某个组中被选中的packageids，以逗号分隔
	 * @param groupPosition 组索引
	 */
	public String getGroupCheckedPackIds(int groupPosition) {

		StringBuffer sb = new StringBuffer();

		// The list is null only when no cart data is set, in which case an empty string is
		// returned.
		List<GoodsBeanForShopCart> list = getGroupCheckedDataList(groupPosition);

		if (list == null) {
			return "";
		}

		for (GoodsBeanForShopCart goodsBean : list) {
			sb.append(goodsBean.getPackId());
			sb.append(",");
		}

		if(sb.length()>0){
			sb.deleteCharAt(sb.length() - 1);
		}

		return sb.toString();
	}

	/**
	 * 判断组内是否有可议价的商品
	 */
	public boolean isGroupCanBargaining(int groupPosition){
		boolean isGroupCanBargaining=false;
		// Returns false for a null group; the loop expects the group to have a goods list.
		GroupShopCart groupBean=contentData.get(groupPosition);
		if(groupBean!=null){
			List<GoodsBeanForShopCart> list=groupBean.getGoodsList();
			for (GoodsBeanForShopCart goodsBean : list) {
				if (goodsBean.isCanBargaining()) {
					isGroupCanBargaining=true;
					break;
				}
			}
		}else{
			return isGroupCanBargaining;
		}
		return isGroupCanBargaining;
	}

	/**
	 * 获取某个组中被选中并且可议价的商品
	 */
	public ArrayList<GoodsBeanForShopCart> getCheckedGroupCanBargainingGoodsList(int groupPosition){
		ArrayList<GoodsBeanForShopCart> result=null;
		List<GoodsBeanForShopCart> goodcartlist=getGroupCheckedDataList(groupPosition);
		// Returns null, not an empty list, when no selected good can be bargained; the
		// isGroupCanBargaining check skips the loop when nothing in the group can be bargained.
		if(goodcartlist!=null&&isGroupCanBargaining(groupPosition)){
			for (GoodsBeanForShopCart goodsBean : goodcartlist) {
				if (goodsBean.isCanBargaining()) {
					if(result==null){
						result=new ArrayList<GoodsBeanForShopCart>();
					}
					result.add(goodsBean);
				}
			}
		}
		return result;
	}

	/**
	 * 被选中的商品是否包含不可议价的商品
	 */
	public  boolean isCheckedGroupContainsCannotBargainingGoods(int groupPosition) {
		List<GoodsBeanForShopCart> goodcartlist = getGroupCheckedDataList(groupPosition);
		List<GoodsBeanForShopCart> canBargainingList = getCheckedGroupCanBargainingGoodsList(groupPosition);
		// True when the selection holds a good that cannot be bargained: 3 selected with 2
		// bargainable gives true. A null second list means none can be bargained, so an empty
		// selection also gives true.
		return goodcartlist==null||canBargainingList==null||goodcartlist.size() > canBargainingList.size();
	}
	
	/**
	 * 判断选中商品是否全部不可议价
	 */
	public boolean isCheckedGroupAllCannotBargainingGoods(int groupPosition){
		List<GoodsBeanForShopCart> goodcartlist=getGroupCheckedDataList(groupPosition);
		List<GoodsBeanForShopCart> canBargainingList=getCheckedGroupCanBargainingGoodsList(groupPosition);
		// True only when at least one good is selected and none of the selected goods can be
		// bargained; an empty selection gives false.
		return goodcartlist!=null&&canBargainingList==null&&goodcartlist.size()!=0;
	}
}
