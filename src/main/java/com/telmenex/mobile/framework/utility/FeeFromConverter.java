/*
 * Maps between the role strings "buyer"/"seller" and fee-provider codes 10/20, as strings or ints;
 * unknown input maps to "" from a role, to null from a code, and to false in both buyer checks.
 */
package com.telmenex.mobile.framework.utility;

/**
 * 仓储费，日租费，赎货费的费用提供方和角色的转换类
 *
 */
public class FeeFromConverter {

	/**
	 * 从角色到方向
	 * @param roleType
	 */
	public static String roleToFeeFrom(String roleType){
		return roleType.equals("buyer")?"10":roleType.equals("seller")?"20":"";
	}
		
	/**
	 * 判断费用方向是否为买家
	 * @param feeFrom
	 */
	public static boolean isBuyerCode(String feeFrom){
		return feeFrom.equals("10")?true:false;
	}
	
	/**
	 * 从根据费用后端方向到参数
	 * @param feeFrom
	 */
	public static boolean isBuyerFeeFrom(int feeFrom){
		return feeFrom == 10?true:false;
	}
	
	/**
	 * 根据费用提供方到角色
	 * @param feeFrom
	 */
	public static String feeFromToRole(int feeFrom){
		return feeFrom == 10?"buyer":feeFrom==20?"seller":null;
	}
}
