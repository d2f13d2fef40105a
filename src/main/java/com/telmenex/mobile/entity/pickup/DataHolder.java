/*
 * Keeps a grouped two-level list in which each order PackageBean is a group and its getOrderList
 * entries are the WarehouseBean children; both levels carry a selection flag. The check and
 * uncheck setters keep the group and child flags in step, and deleteChildData rebuilds the group
 * list after a removal. The getChecked and getUnChecked methods build filtered copies, and the
 * totals, id strings and logistics check are all derived from those copies. Every method reads the
 * single contentData list, so its contents are shared with whoever passed it to setContentData.
 */
package com.telmenex.mobile.entity.pickup;

import com.telmenex.mobile.entity.order.PackageBean;
import com.telmenex.mobile.entity.order.WarehouseBean;
import com.telmenex.mobile.framework.utility.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class DataHolder {
	/**
	 * volatile makes a list set by one thread visible to other threads, but it does not guard
	 * changes made inside the list, such as the in-place rebuild in deleteChildData.
	 */
	private volatile List<PackageBean> contentData;
	
	public List<PackageBean> getContentData() {
		return contentData;
	}

	public void setContentData(List<PackageBean> contentData) {
		this.contentData = contentData;
	}

	public PackageBean getGroupData(int groupPosition){
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        return contentData == null ? null : contentData.get(groupPosition);
    }
	
	public int getGroupCount(){
        // Treats an unset list as zero groups, which lets the select-all loops run without
        // touching a null list.
        return contentData == null ? 0 : contentData.size();
    }
	
	public WarehouseBean getChildData(int groupPosition,int childPosition){
        // Returns null when the group or its child list is missing; a bad childPosition still
        // throws.
        List<WarehouseBean> beanList = getChildDataList(groupPosition);
        return beanList == null ? null : beanList.get(childPosition);
    }
	
	public void deleteChildData(int groupPosition,int childPosition){
    	// Expects the group to have a non-null, mutable child list and contentData to be mutable,
    	// since both are edited in place. After the removal, count and weight are recomputed from
    	// the remaining children: children weighing 2.0, 3.5 and 1.5, with index 1 removed, give
    	// count 2 and weight 3.5.
    	PackageBean shopData = getGroupData(groupPosition);
        if(shopData != null){
        	ArrayList<WarehouseBean> goodsList = (ArrayList<WarehouseBean>)getChildDataList(groupPosition);
            goodsList.remove(childPosition);
            shopData.setOrderList(goodsList);
            double titleWeight = 0;
            int titlePiece = 0;
            for(WarehouseBean item : goodsList){
            	titleWeight += item.getWeight();
            	titlePiece += 1;
            }
            shopData.setWarehouseCount(titlePiece);
            shopData.setWarehouseWeight(titleWeight);
            //重建contentData, 分组下已无子项时移除该分组.
            List<PackageBean> temp = new ArrayList<PackageBean>();
            temp.addAll(contentData);
            // Removing the group and reinserting it at the same index keeps its place. When the
            // group is dropped instead, every later group moves up one position, so any positions
            // held for those groups become stale.
            temp.remove(groupPosition);
            if(titlePiece != 0)
            	temp.add(groupPosition, shopData);
            
            // The list is cleared and refilled rather than replaced, so the same list object the
            // caller passed to setContentData sees the change.
            contentData.clear();
            contentData.addAll(temp);
            
            AppLogger.debug("dan.j", "contentData:" + contentData);
        }
    }
	
	public List<WarehouseBean> getChildDataList(int groupPosition){
        PackageBean shopData = getGroupData(groupPosition);
        return shopData == null ? null : shopData.getOrderList();
    }
	
	public int getChildCount(int groupPosition){
        // Zero when the group or its child list is missing.
        List<WarehouseBean> childList = getChildDataList(groupPosition);
        return childList == null ? 0 : childList.size();
    }
	
	public void setGroupChecked(int groupPosition){
        // Unlike getGroupData, this reads contentData directly, so a list must be set first. It
        // marks the group and every child as selected.
        PackageBean shopData = contentData.get(groupPosition);
        if(shopData!=null){
        	shopData.setGroupSelected(true);
            List<WarehouseBean> goodsList = shopData.getOrderList();
            if(goodsList!=null){
                for(WarehouseBean goods:goodsList){
                	goods.setChildSelected(true);
                }
            }
        }
    }
	
	public void setGroupUnChecked(int groupPosition){
        // Clears the group flag and every child flag; contentData must be set first.
        PackageBean shopData = contentData.get(groupPosition);
        if(shopData!=null){
        	shopData.setGroupSelected(false);
            List<WarehouseBean>  goodsList = shopData.getOrderList();
            if(goodsList!=null){
                for(WarehouseBean goods:goodsList){
                	goods.setChildSelected(false);
                }
            }
        }
    }

	public void setChildChecked(int groupPosition,int childPosition){
		// Marks only the child at childPosition and, in the same pass, checks whether every child
		// is now selected; if so, the group flag is set. This method never clears the group flag.
		// Example: with three children where 0 and 2 are already selected, checking child 1 makes
		// all three selected and selects the group.
		PackageBean shopData = contentData.get(groupPosition);
        if(shopData!=null){
            List<WarehouseBean>  goodsList = shopData.getOrderList();
            if(goodsList!=null){
            	boolean isCheckedAll = true;
            	WarehouseBean goods;
            	for(int i=0,j=goodsList.size();i<j;++i){
            		goods = goodsList.get(i);
                    if(i == childPosition)
                    	goods.setChildSelected(true);
                    if(!goods.isChildSelected()){
                    	isCheckedAll = false;
                    }
                }
            	if(isCheckedAll){
            		shopData.setGroupSelected(true);
            	}
            }
        }
	}
	
	public void setChildUnChecked(int groupPosition,int childPosition){
		PackageBean shopData = contentData.get(groupPosition);
		if(shopData!=null){
			// Clears the group flag unconditionally, because once this child is unselected the
			// group can no longer be fully selected.
			shopData.setGroupSelected(false);
			List<WarehouseBean>  goodsList = shopData.getOrderList();
			if(goodsList!=null){            		
				WarehouseBean goods = goodsList.get(childPosition);
				goods.setChildSelected(false);
			}
		}
	}
	
	public boolean isGroupSelected(int groupPosition){
        // Requires contentData to be set; a null group entry reads as unselected.
        PackageBean shopData = contentData.get(groupPosition);
        return shopData == null ? false : shopData.isGroupSelected();
    }
	
	public boolean isChildSelected(int groupPosition,int childPosition){
        WarehouseBean goods = getChildData(groupPosition,childPosition);
        return goods == null ? false : goods.isChildSelected();
    }
	
	public boolean isAllChildSelected(int groupPosition){
        // Returns false when the group has no child list, or when any child is null or unselected.
        // An empty child list gives true, because the loop finds nothing to reject.
        boolean result = false;
        List<WarehouseBean>  goodsList = getChildDataList(groupPosition);
        if(goodsList!=null){
        	for(WarehouseBean item:goodsList){
        		if(item==null||!item.isChildSelected()){
                    return result;
                }
            }
        	result = true;
        }
        return result;
    }
	
	public void setAllGroupAndChildChecked(){
        // Because the count comes from getGroupCount, nothing happens when contentData is null.
        int count = getGroupCount();
        for(int position= 0;position<count;position++){
            setGroupChecked(position);
        }
    }
	
	public void setAllGroupAndChildUnChecked(){
        int count = getGroupCount();
        for(int position= 0;position<count;position++){
            setGroupUnChecked(position);
        }
    }
	
	public List<PackageBean> getCheckedDataList(){
        // Returns null when contentData is unset. Otherwise it returns a new list of new
        // PackageBean copies, each holding only the selected children of one group; groups with a
        // null child list or no selected child are left out. The child objects themselves are
        // shared with the source, not copied.
        List<PackageBean> checkedGroupList = null;
        if(contentData == null){
            return checkedGroupList;
        }
        checkedGroupList = new ArrayList<PackageBean>();
        ArrayList<WarehouseBean> childList,checkedChildList;
        PackageBean checkedShopData, shopData;
        WarehouseBean childMember;
        for(int i = 0,j = contentData.size();i<j ;++i){
            shopData = contentData.get(i);
            childList = shopData.getOrderList();
            if(childList == null)
                continue;
            checkedChildList = null;
            for(int m = 0; m<childList.size(); ++m){
                childMember = childList.get(m);
                if(childMember.isChildSelected()){
                    if(checkedChildList == null)
                        checkedChildList =  new ArrayList<WarehouseBean>();
                    checkedChildList.add(childMember);
                }
            }
            if(checkedChildList != null){
            	checkedShopData = new PackageBean();
                checkedShopData.setOrderList(checkedChildList);
                checkedShopData.setWarehouseName(shopData.getWarehouseName());
                // The copy keeps the source group's count and weight, which cover all of its
                // children, not only the selected ones.
                checkedShopData.setWarehouseCount(shopData.getWarehouseCount());
                checkedShopData.setWarehouseWeight(shopData.getWarehouseWeight());
                checkedShopData.setWarehouseCode(shopData.getWarehouseCode());
                checkedShopData.setGroupSelected(shopData.isGroupSelected());
                checkedGroupList.add(checkedShopData);
            }
        }
        return checkedGroupList;
    }
	
	public List<PackageBean> getUnCheckedDataList(){
        // Mirrors getCheckedDataList for unselected children, except that count and weight are
        // recomputed from the children kept. For example, a group of four children weighing 1, 2,
        // 3 and 4, with children 0 and 2 unselected, yields count 2 and weight 4.0.
        List<PackageBean> unCheckedGroupList = null;
        if(contentData == null){
            return unCheckedGroupList;
        }
        unCheckedGroupList = new ArrayList<PackageBean>();
        ArrayList<WarehouseBean> childList,unCheckedChildList;
        PackageBean unCheckedShopData,shopData;
        WarehouseBean childMember;
        for(int i = 0, j = contentData.size();i<j;++i){
            shopData = contentData.get(i);
            childList = shopData.getOrderList();
            if(childList == null)
                continue;
            unCheckedChildList = null;
            for(int m = 0;m<childList.size();++m){
                childMember = childList.get(m);
                if(!childMember.isChildSelected()){
                    if(unCheckedChildList == null)
                        unCheckedChildList =  new ArrayList<WarehouseBean>();
                    unCheckedChildList.add(childMember);
                }
            }
            if(unCheckedChildList != null){
            	double totalWeight = 0;
            	for(WarehouseBean warehouseBean : unCheckedChildList){
            		totalWeight += warehouseBean.getWeight();
            	}
            	unCheckedShopData = new PackageBean();
                unCheckedShopData.setOrderList(unCheckedChildList);
                unCheckedShopData.setWarehouseName(shopData.getWarehouseName());
                unCheckedShopData.setWarehouseCount(unCheckedChildList.size());
                unCheckedShopData.setWarehouseWeight(totalWeight);
                unCheckedShopData.setWarehouseCode(shopData.getWarehouseCode());
                unCheckedShopData.setGroupSelected(shopData.isGroupSelected());
                unCheckedGroupList.add(unCheckedShopData);
            }
        }
        return unCheckedGroupList;
    }
	
	public double getCheckedTotalWeight(){
		// Sums the weights of the selected children themselves rather than the copied group
		// weights, which also include unselected children. Expects contentData to be set, so that
		// getCheckedDataList returns a list.
		double totalWeight = 0;
        List<PackageBean> checkedList = getCheckedDataList();
        for(PackageBean packageBean : checkedList){
        	ArrayList<WarehouseBean> list = packageBean.getOrderList();
        	for(WarehouseBean warehouseBean : list){
        		totalWeight += warehouseBean.getWeight();
        	}
        }
        return totalWeight;
    }
	
	public int getCheckedTotalPiece(){
		// Counts the selected children across all groups; this also requires contentData to be
		// set.
		int totalPiece = 0;
        List<PackageBean> checkedList = getCheckedDataList();
        for(PackageBean packageBean : checkedList){
        	ArrayList<WarehouseBean> list = packageBean.getOrderList();
        	totalPiece += list.size();
        }
        return totalPiece;
    }
	
	public String getCheckedTotalIds(){
		// Joins the order detail ids of selected children with commas and drops the trailing
		// comma, so ids 11 and 12 give "11,12". With nothing selected, or with no data, the result
		// is an empty string.
		StringBuffer checkedAllOrderDetailId = new StringBuffer();
		List<PackageBean> checkedList = getCheckedDataList();
		if(checkedList == null){
			return "";
		}
		for(PackageBean packageBean : checkedList){
			ArrayList<WarehouseBean> list = packageBean.getOrderList();
			for(WarehouseBean warehouseBean : list){
				checkedAllOrderDetailId.append(warehouseBean.getOrderDetailId()).append(",");
			}
		}
		if(checkedAllOrderDetailId.length() > 0){
			checkedAllOrderDetailId.deleteCharAt(checkedAllOrderDetailId.length()-1);
		}
		return checkedAllOrderDetailId.toString();
    }
    
    /**
     * 获取所有的planCode
     * @return 所有的planCode列表
     */
    public String getCheckedAllPlanCodes() {
    	// Uses the same comma joining as getCheckedTotalIds, but over plan codes and without the
    	// null check, so contentData must be set.
    	StringBuffer checkedAllPlanCode = new StringBuffer();
    	List<PackageBean> checkedList = getCheckedDataList();
    	for(PackageBean packageBean : checkedList){
    		ArrayList<WarehouseBean> list = packageBean.getOrderList();
    		for(WarehouseBean warehouseBean : list){
    			checkedAllPlanCode.append(warehouseBean.getPlanCode()).append(",");
    		}
        }
        if(checkedAllPlanCode.length() > 0){
        	checkedAllPlanCode.deleteCharAt(checkedAllPlanCode.length()-1);
        }
        return checkedAllPlanCode.toString();
    }
    
    /**
     * 是否允许在所有被check的项中生成物流计划
     * <li> 只选中了一个仓库, 且该仓库下所有计划的providerName都相同时可以生成.
     * <li> 未选中或选中了多个仓库时不能生成.
     */
    public boolean isCanCreateLogistics(){
    	// The returned list has one entry per group with at least one selected child, so its size
    	// is the number of groups involved in the selection.
    	List<PackageBean> list = getCheckedDataList();
    	AppLogger.debug("dan.l", "list.size():"+(list == null ? 0 : list.size()));
    	if (null == list || list.size() == 0) {
			return false;
		} else if (list.size() > 1) {
			return false;
		}
    	
    	if(list.size() == 1){
    		PackageBean packageBean = list.get(0);
    		ArrayList<WarehouseBean> warehouseBeans = packageBean.getOrderList();
    		if (warehouseBeans.size() == 1) {
				return true;
			}
    		
    		if (warehouseBeans.size() > 1) {
				// Comparing each provider name with the previous one is enough, because equality
				// carries along the chain: providers A, A, B fail at the third child.
				for (int i = 1; i < warehouseBeans.size(); i++) {
					String previousProviderName = warehouseBeans.get(i-1).getProviderName();
					String providerName = warehouseBeans.get(i).getProviderName();
					if (!previousProviderName.equals(providerName)) {
						return false;
					}
				}
			}
    	}
    	
		return true;
    }
    
    /**
     * 当只选中同一个仓库下的计划时才可用
     */
    public String getCanCreateLogisticsSelectedWarehouseName(){
    	// Reads the first checked group without checking for an empty list, so it relies on
    	// isCanCreateLogistics having returned true first; with nothing selected, get(0) throws.
    	List<PackageBean> list = getCheckedDataList();
    	PackageBean packageBean = list.get(0);
    	return packageBean.getWarehouseName();
    }
    
}
