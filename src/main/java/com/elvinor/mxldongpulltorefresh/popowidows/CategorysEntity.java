package com.elvinor.mxldongpulltorefresh.popowidows;

/**
 * A category tab entry. The code only declares a list of them, so it holds nothing yet.
 */
public class CategorysEntity {
}
