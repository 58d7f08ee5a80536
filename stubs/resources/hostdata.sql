-- Stand-in for the host: its data at start, one site and one catalog, and one row of its other plug-ins.
insert into ZCSite (ID,Name,Path,URL) values (1,'Demo site','demo','http://127.0.0.1:8080/preview/demo/');
insert into ZCCatalog (ID,SiteID,Name,InnerCode,Path,ListTemplate) values (10,1,'Topics','000001','topics/','template/list.html');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','0','Draft');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','10','In workflow');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','20','To publish');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','30','Published');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','40','Offline');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','50','Archived');
insert into ZDCode (CodeType,CodeValue,CodeName) values ('ContentStatus','60','Editing');
-- one row of each of the host's other plug-ins' data that the special's blocks name
insert into ZCAdPosition (ID,SiteID,Name,Code) values (1,1,'Top banner','top');
insert into ZCVote (ID,SiteID,Title) values (1,1,'Best topic?');
insert into ZCImagePlayer (ID,SiteID,Name,Code) values (1,1,'Front slides','slides');
insert into ZCBlock (ID,SiteID,CatalogID,Code,Name,Type) values (1,1,10,'taken','Front news','Html');
