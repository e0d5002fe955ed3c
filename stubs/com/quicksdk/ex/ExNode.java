/*
 * Stand-in for the com.quicksdk host framework (not the real one): the step of the host where an error happened.
 */
package com.quicksdk.ex;

public enum ExNode { INIT, LOGIN, LOGOUT, PAY, EXIT }
