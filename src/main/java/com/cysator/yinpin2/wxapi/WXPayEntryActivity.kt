package com.cysator.yinpin2.wxapi

import androidx.appcompat.app.AppCompatActivity

class WXPayEntryActivity : AppCompatActivity()
