/*
 * Computes a tag string for each cell of a horiCount by vertCount grid, naming which neighbouring
 * index positions exist. Tagged cells form a checkerboard: with isHight, cells where x + y is odd
 * get tags and the rest get "0_00"; without it, cells where x + y is even get tags. A tag is a
 * count, an underscore and that many letters: t when x > 1, d when x < horiCount, l when y > 1 and
 * r when y < vertCount. The one exception is a single-cell grid without isHight, which gets "1_r".
 * The outer loop runs over x, so cell (x, y) sits at index (x - 1) * vertCount + (y - 1).
 */
package cn.com.zentavik.utils

object SpitImageUtil {

    //获取每个cell的拼接边标记
    fun getCoverBitmapList(horiCount:Int,vertCount:Int,isHight:Boolean): MutableList<String> {
        // The list size is horiCount * vertCount when both are positive. If either is zero or
        // negative the loops never run and the list comes back empty.
        val structList: MutableList<String> = ArrayList()
        structList.clear()
        // isHight only changes which parity of cells is tagged; the letter rules are the same in
        // both branches. For example, a 2x2 grid with isHight gives ["0_00", "2_ld", "2_tr",
        // "0_00"].
        if (isHight) {
            for (x in 1..horiCount) {
                for (y in 1..vertCount) {
                    if (x % 2 == 1) {
                        // With x odd and y odd, the cell stays untagged in this branch.
                        if (y % 2 == 1) {
                            structList.add("0_00")
                        } else {
                            // With horiCount 1, neither x - 1 nor x + 1 exists, so t and d never
                            // appear. y is even here, so y > 1 and l is always present.
                            if (horiCount == 1) {
                                if (y == vertCount) {
                                    structList.add("1_l")
                                } else {
                                    structList.add("2_lr")
                                }
                            } else {
                                // x = 1 has no t but does have d, because horiCount > 1 in this
                                // branch.
                                if (x == 1) {
                                    if (y == vertCount) {
                                        structList.add("2_ld")
                                    } else {
                                        structList.add("3_lrd")
                                    }
                                } else {
                                    if (x == horiCount) {
                                        if (y == vertCount) {
                                            structList.add("2_lt")
                                        } else {
                                            structList.add("3_ltr")
                                        }
                                    } else {
                                        if (y == vertCount) {
                                            structList.add("3_ltd")
                                        } else {
                                            structList.add("4_ltrd")
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // x is even here, so x > 1 and t is always present. d drops out only when
                        // x is the last index.
                        if (y % 2 == 1) {
                            if (x == horiCount) {
                                // A single y index leaves neither l nor r, so only t remains.
                                if (vertCount == 1) {
                                    structList.add("1_t")
                                } else {
                                    if (y == 1) {
                                        structList.add("2_tr")
                                    } else {
                                        if (y == vertCount) {
                                            structList.add("2_lt")
                                        } else {
                                            structList.add("3_ltr")
                                        }
                                    }
                                }
                            } else {
                                if (vertCount == 1) {
                                    structList.add("2_td")
                                } else {
                                    if (y == 1) {
                                        structList.add("3_trd")
                                    } else {
                                        if (y == vertCount) {
                                            structList.add("3_ltd")
                                        } else {
                                            structList.add("4_ltrd")
                                        }
                                    }
                                }
                            }
                        } else {
                            // With x and y both even, the cell stays untagged in this branch.
                            structList.add("0_00")
                        }
                    }
                }
            }
        } else {
            // Without isHight the tagged parity flips, so cells with x + y even get tags. For
            // example, a 2x2 grid gives ["2_rd", "0_00", "0_00", "2_lt"].
            for (x in 1..horiCount) {
                for (y in 1..vertCount) {
                    if (x % 2 == 1) {
                        if (y % 2 == 1) {
                            if (horiCount == 1) {
                                if (vertCount > 0) {
                                    // With horiCount 1 and y odd, only l and r are possible. y ==
                                    // 1 is checked before y == vertCount, so a 1x1 grid gets
                                    // "1_r".
                                    if (y == 1) {
                                        structList.add("1_r")
                                    } else {
                                        if (y == vertCount) {
                                            structList.add("1_l")
                                        } else {
                                            structList.add("2_lr")
                                        }
                                    }
                                }
                            } else {
                                // With vertCount 1 the only index is y = 1, so l and r never
                                // appear and the x position alone decides t and d.
                                if (vertCount == 1) {
                                    if (x == 1) {
                                        structList.add("1_d")
                                    } else {
                                        if (x == horiCount) {
                                            structList.add("1_t")
                                        } else {
                                            structList.add("2_td")
                                        }
                                    }
                                } else {
                                    // x = 1 has no t. The nested checks add l when y > 1 and r
                                    // when y < vertCount.
                                    if (x == 1) {
                                        if (y == 1) {
                                            structList.add("2_rd")
                                        } else {
                                            if (y == vertCount) {
                                                structList.add("2_ld")
                                            } else {
                                                structList.add("3_lrd")
                                            }
                                        }
                                    } else {
                                        // At the last x index there is t without d.
                                        if (x == horiCount) {
                                            if (y == 1) {
                                                structList.add("2_tr")
                                            } else {
                                                if (y == vertCount) {
                                                    structList.add("2_lt")
                                                } else {
                                                    structList.add("3_ltr")
                                                }
                                            }
                                        } else {
                                            // An interior x has both t and d, so the count is 2
                                            // plus however many of l and r are present, up to
                                            // "4_ltrd".
                                            if (y == 1) {
                                                structList.add("3_trd")
                                            } else {
                                                if (y == vertCount) {
                                                    structList.add("3_ltd")
                                                } else {
                                                    structList.add("4_ltrd")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            structList.add("0_00")
                        }
                    } else {
                        // With x even and y odd, the cell stays untagged.
                        if (y % 2 == 1) {
                            structList.add("0_00")
                        } else {
                            // x and y are both even, so t and l are always present here; horiCount
                            // and vertCount decide d and r.
                            if (x == horiCount) {
                                if (y == vertCount) {
                                    structList.add("2_lt")
                                } else {
                                    structList.add("3_ltr")
                                }
                            } else {
                                if (y == vertCount) {
                                    structList.add("3_ltd")
                                } else {
                                    structList.add("4_ltrd")
                                }
                            }
                        }
                    }
                }
            }
        }
        return structList


    }

}
