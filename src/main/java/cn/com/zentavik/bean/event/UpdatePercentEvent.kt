/*
 * Holds one mutable percent integer, stored as given without any range check.
 */
package cn.com.zentavik.bean.event

class UpdatePercentEvent {
    var percent = 0
    constructor(percent: Int) {
        this.percent = percent
    }
}
