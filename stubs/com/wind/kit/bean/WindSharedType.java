/*
 * Stand-in for the maker's share targets (com.wind.kit), with the values the project uses.
 */
package com.wind.kit.bean;

public enum WindSharedType {
    QQ, QQZONE
}
