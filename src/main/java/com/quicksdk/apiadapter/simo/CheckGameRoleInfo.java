/*
 * A static field shared by the whole process holds one role. setGameRoleInfo replaces it, and each
 * getter reads whichever role is current at call time. The role object is stored by reference, so
 * changes made to it later show through the getters.
 */
package com.quicksdk.apiadapter.simo;

import com.quicksdk.entity.GameRoleInfo;

/**
 * Keeps the last role the game reported and hands its fields back as strings; a missing role or
 * field gives "".
 */
final class CheckGameRoleInfo {

	private static GameRoleInfo gameRoleInfo;

	static void setGameRoleInfo(GameRoleInfo info) {
		// Null is accepted and makes every getter return "" again.
		gameRoleInfo = info;
	}

	static String getGameRoleID() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getGameRoleID());
	}

	static String getGameRoleName() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getGameRoleName());
	}

	static String getGameRoleLevel() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getGameRoleLevel());
	}

	static String getServerID() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getServerID());
	}

	static String getServerName() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getServerName());
	}

	static String getGameBalance() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getGameBalance());
	}

	static String getVipLevel() {
		return gameRoleInfo == null ? "" : text(gameRoleInfo.getVipLevel());
	}

	/**
	 * Maps a null field to "" so callers can concatenate or send the values without null checks.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}
}
