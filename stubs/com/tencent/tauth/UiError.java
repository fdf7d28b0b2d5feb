/*
 * Stand-in for the QQ SDK's error answer (com.tencent.tauth), which no registry serves.
 */
package com.tencent.tauth;

public class UiError {
}
