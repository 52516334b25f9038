package cn.com.zentavik.viewmodel

import androidx.lifecycle.ViewModel

// 启动页
class LoadingViewModel : ViewModel() {
}
