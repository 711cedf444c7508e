package com.quanoza.app.bean;

/**
 * {
 	"groupAndBank":[
 		{
 			"sortLetters": "A",
 			"bankList":[]
 			
 		},
 		{
 			"sortLetters": "B",
 			"bankList":[
 				{
 					"bankName": "北京 ",
 					"channelCode": "0103",
 					"image": "/upload/bank_icon/工商银行/工商银行3_8.png",
 					"shortName": "B",
 				},
 				{
 					"bankName": "北京银行 ",
 					"channelCode": "0103",
 					"image": "/upload/bank_icon/工商银行/工商银行3_8.png",
 					"shortName": "B",
 				}
 			]
 			
 		}
 	]
 }
 */
public class NewBankBean {
	public String bankName;
	public String channelCode;
	public String image;
	public String shortName;
}
