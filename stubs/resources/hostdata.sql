-- Stand-in for the host: its data at start, one site and one catalog.
insert into ZCSite (ID,Name,Path,URL) values (1,'Demo site','demo','http://127.0.0.1:8080/preview/demo/');
insert into ZCCatalog (ID,SiteID,Name,InnerCode,Path,ListTemplate) values (10,1,'Topics','000001','topics/','template/list.html');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','0','Draft');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','10','In workflow');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','20','To publish');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','30','Published');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','40','Offline');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','50','Archived');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','60','Editing');
