package com.rendara.tongfuzhineng.view;

//窗户列表
public class Chuanghu extends  BaseFramView{
}
