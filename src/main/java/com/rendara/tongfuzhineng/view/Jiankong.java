package com.rendara.tongfuzhineng.view;

//监控列表
public class Jiankong extends  BaseFramView{
}
