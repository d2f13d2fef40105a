package com.telmenex.mobile.framework.utility;

import android.content.Context;

import com.telmenex.mobile.framework.SHGTCookie;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Unread ids are stored in SHGTCookie as comma-separated strings, buyer ids under ArticalIds and
 * seller ids under NewsIds. Every change except clearAllBadges ends by recounting the launcher
 * badge from those stores.
 */
public class NoticeBadgeManager {
    /**
     * 清除所有通知
     * */
    public static void clearAllBadges(Context context) {
        SHGTCookie.getInstance().setArticalIds("");
        SHGTCookie.getInstance().setNewsIds("");
        ShortcutBadger.applyCount(context, 0);
    }
    /**
     * 清除买家通知
     * */
    public static void clearBuyerBadge(Context context) {
        SHGTCookie.getInstance().setArticalIds("");
        refreshBadgeCount(context);
    }

    /**
     * 清除卖家通知
     * */
    public static void clearSellerBadge(Context context) {
        SHGTCookie.getInstance().setNewsIds("");
        refreshBadgeCount(context);
    }

    /**
     * 保存买家未读消息Ids
     */
    public static void saveBuyerUnreadIds(Context context, String unReadIds) {
       SHGTCookie.getInstance().setArticalIds(unReadIds);
        refreshBadgeCount(context);
    }

    /**
     * 保存卖家未读消息Ids
     */
    public static void saveSellerUnreadIds(Context context, String unReadIds) {
        SHGTCookie.getInstance().setNewsIds(unReadIds);
        refreshBadgeCount(context);
    }

    /**
     * 追加未读消息的ID
     * @param noticeType 1买家，2卖家
     * @param id 添加的ID
     */
    public static void addUnreadId(Context context, int noticeType, String id){
        // Any other noticeType leaves both lists unchanged but still refreshes the badge.
        if(noticeType == 1){
            String articalIds = SHGTCookie.getInstance().getArticalIds().trim(); 
            if(!articalIds.equals("")){ 
                // The id is appended only when its text is not already found in the stored string.
                // The first id is stored without a leading comma.
                if(!articalIds.trim().contains(id.trim())){
                    articalIds = articalIds.trim().concat(",").concat(id.trim()); 
                } 
            } else{
                articalIds = articalIds.trim().concat(id.trim()); 
            }
            SHGTCookie.getInstance().setArticalIds(articalIds);
        }else if(noticeType == 2){
            String newsIds = SHGTCookie.getInstance().getNewsIds(); 
            if(!newsIds.equals("")){ 
                if(!newsIds.trim().contains(id.trim())){
                    newsIds = newsIds.trim().concat(",").concat(id.trim()); 
                } 
            } else{
                newsIds = newsIds.trim().concat(id.trim()); 
            }  
            SHGTCookie.getInstance().setNewsIds(newsIds);
        } 
        refreshBadgeCount(context);
    }

    /**
     * 从未读消息列表移除ID
     */
    public static void removeUnreadId(Context context, int noticeType, String removeIds) {
        // Null or empty removeIds change nothing, but the badge is still refreshed.
        if(removeIds != null && !removeIds.equals("")){ 
            String[] removeIdsStr = removeIds.split(","); 
            // Input with a comma takes the list path, so "3,5" removes both 3 and 5. A lone id
            // goes through removeSingleId.
            if(removeIdsStr.length > 1){ //需要移除大于一条的消息Ids
                if(noticeType == 1){ //买家通知
                    String artIds = removeIdsFromList(SHGTCookie.getInstance().getArticalIds(), removeIdsStr);
                    SHGTCookie.getInstance().setArticalIds(artIds);
                }else if(noticeType == 2){ //卖家通知
                    String newIds = removeIdsFromList(SHGTCookie.getInstance().getNewsIds(), removeIdsStr);
                    SHGTCookie.getInstance().setNewsIds(newIds);
                } 
            }else{ //需要移除一条参数传入的IDs
                if(noticeType == 1){ //买家通知
                    String artIds = removeSingleId(SHGTCookie.getInstance().getArticalIds(), removeIds);
                    SHGTCookie.getInstance().setArticalIds(artIds);
                }else if(noticeType == 2){ //卖家通知
                    String newIds = removeSingleId(SHGTCookie.getInstance().getNewsIds(), removeIds);
                    SHGTCookie.getInstance().setNewsIds(newIds);
                }
            } 
        }
        refreshBadgeCount(context);
    } 
    /**
     * 从ID列表中移除数组IDs
     * @param ids 需要移除IDs的Id字串
     * @param removeIds 待移除的IDs数组
     * @return 移除后的IDs用来赋值给原有的通知Ids
     * */
    private static String removeIdsFromList(String ids, String[] removeIds){
        // Comparison is exact with no trimming, and empty entries are dropped. Example: ids
        // "1,2,,3" with removeIds {"2"} gives "1,3". Empty ids give "".
        String s;
        if(!ids.equals("")){ 
            String[] idsStr = ids.split(","); 
            StringBuilder idBuilder = new StringBuilder(); 

            for(String idStr : idsStr){
                boolean isRemoved = false;
                for(String removeId : removeIds){
                    if(idStr.equals(removeId)){
                        isRemoved = true;
                        break;
                    }
                }
                if(!isRemoved && !idStr.equals("")){
                    idBuilder.append(idStr).append(","); 
                }
            } 
            // Drops the comma appended after the last kept id.
            s = idBuilder.length() > 0 ? idBuilder.substring(0, idBuilder.length() - 1).toString().trim() : "";
        } else{
            s = "";
        }
        return s;
    }
    /**
     * 从ID列表中移除ID delete 单个消息
     * @param ids 需要移除ID的Id字串
     * @param removeId 待移除的ID
     * @return 移除后的IDs用来赋值给原有的通知Ids
     * */
    private static String removeSingleId(String ids, String removeId){
        // With a comma this filters like removeIdsFromList for one id. Without one, the single
        // stored id is compared trimmed, so "7" minus "7" gives "".
        String s;
        if(!ids.equals("")){ //Ids不为空
            if(ids.contains(",")){ //包含多个Ids
                String[] idsStr = ids.split(","); 
                StringBuilder idBuilder = new StringBuilder(); 
                for(String idStr : idsStr){
                    if(!idStr.equals(removeId) && !idStr.equals("")){ //入池Id不为空，且不等于待移除的Id
                        idBuilder.append(idStr).append(","); 
                    }
                } 
                s = idBuilder.length() > 0 ? idBuilder.substring(0, idBuilder.length() - 1).toString().trim() : "";
            }else{ //仅剩下最后一个Id
                s = ids.trim().equals(removeId.trim()) ? "" : ids.trim();
            }
        } else{ //ID为空
            s = "";
        }
        return s;
    }

    /**
     *刷新角标计数
     **/
    private static void refreshBadgeCount(Context context){
        int articalCount,newsCount;
        // Negative counts are treated as 0, so the badge never receives a negative number.
        articalCount = SHGTCookie.getInstance().getArticalIdCount() >= 0 ? SHGTCookie.getInstance().getArticalIdCount() : 0;
        newsCount = SHGTCookie.getInstance().getNewsIdCount() >= 0 ? SHGTCookie.getInstance().getNewsIdCount() : 0;
        int sum = articalCount+newsCount;
        sum = sum < 0 ? 0 : sum;//不小于0
        ShortcutBadger.applyCount(context, sum);
    }
}
