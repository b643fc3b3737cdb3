package com.rendara.tongfuzhineng.view;

//灯光列表
public class Dendguang extends  BaseFramView{
    }
