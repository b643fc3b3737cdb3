package com.rendara.tongfuzhineng.view;

//红外列表
public class Hongwai extends  BaseFramView{

}
